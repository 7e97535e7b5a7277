package net.talrolor.adnpassport;

import static net.talrolor.adnpassport.AlertsInboxTest.annotation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.basv.gifmovieview.widget.GifMovieView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlertMessageListTest extends PassportTestCase {
    String channel;

    /** Opens the channel's message list as an inbox row does and waits for its messages. */
    ActivityController<AlertsMessageListActivity> open(int messages) throws Exception {
        Intent intent = new Intent().putExtra("net.talrolor.adnpassport.AlertMessageListActivity.extras.channel_id", channel);
        ActivityController<AlertsMessageListActivity> controller = Robolectric.buildActivity(AlertsMessageListActivity.class, intent).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.AlertsMessageListView);
        waitFor(() -> list.getAdapter().getCount() == messages);
        return controller;
    }

    View row(AlertsMessageListActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.AlertsMessageListView);
        return list.getAdapter().getView(position, null, list);
    }

    void seed() throws Exception {
        store.addUser("ann", "secret12", "ann@example.com", "Ann");
        channel = store.createChannel("ann", "Storms", "Weather");
        signIn("tal");
        store.subscribe("tal", channel);
    }

    @Test
    public void listsMessagesNewestFirstWithUnreadCornersAndMovesTheReadMarker() throws Exception {
        seed();
        String old = store.postMessage(channel, "Old news");
        open(1).destroy();
        waitFor(() -> store.lastReadId("tal", channel) == Integer.parseInt(old));

        store.postMessage(channel, "See https://example.com/gale now");
        String campaign = store.postMessage(channel, "Help us", annotation("net.talrolor.core.backer.campaign", "id", "7",
                "headline", "Buy a barometer", "contribution_total", 50, "ends_at", "2040-01-01T00:00:00Z", "goals", Collections.singletonList(Collections.singletonMap("amount", 200))));
        AlertsMessageListActivity activity = open(3).get();
        waitFor(() -> store.lastReadId("tal", channel) == Integer.parseInt(campaign));
        String[] subjects = new String[3];
        Boolean[] unread = new Boolean[3];
        for (int i = 0; i < 3; i++) {
            subjects[i] = ((TextView) row(activity, i).findViewById(R.id.AlertMessageListSubjectTextView)).getText().toString();
            unread[i] = row(activity, i).findViewById(R.id.AlertMessageListUnreadCorner).getVisibility() == View.VISIBLE;
        }
        assertEquals(Arrays.asList("Help us", "See https://example.com/gale now", "Old news"), Arrays.asList(subjects));
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(unread));

        TextView body = (TextView) row(activity, 1).findViewById(R.id.AlertMessageBodyTextView);
        LinkSpan[] spans = ((Spanned) body.getText()).getSpans(0, body.length(), LinkSpan.class);
        assertEquals("https://example.com/gale", body.getText().subSequence(((Spanned) body.getText()).getSpanStart(spans[0]), ((Spanned) body.getText()).getSpanEnd(spans[0])).toString());
        spans[0].onClick(body);
        assertEquals("https://example.com/gale", shadowOf(activity).getNextStartedActivity().getDataString());

        View panel = row(activity, 0).findViewById(R.id.AlertMessageListBackerLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Buy a barometer", ((TextView) panel.findViewById(R.id.AlertMessageListBackerHeadlineTextView)).getText().toString());
        panel.performClick();
        Intent backer = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackerActivity.class.getName(), backer.getComponent().getClassName());
        assertEquals("7", backer.getStringExtra("net.talrolor.adnpassport.BackerActivity.extras.campaign_id"));
    }

    @Test
    public void showsOembedImagesAndPlaysGifs() throws Exception {
        seed();
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream(), gif = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ImageIO.write(image, "gif", gif);
        for (String file : new String[] {store.addFile("a.gif", "image/gif", gif.toByteArray()), store.addFile("a.png", "image/png", png.toByteArray())}) {
            store.postMessage(channel, "Radar", annotation("net.talrolor.core.oembed", "url", server.getBaseUrl() + "/content/" + file, "width", 40, "height", 20));
        }
        AlertsMessageListActivity activity = open(2).get();
        View still = row(activity, 0), moving = row(activity, 1);
        ImageView picture = (ImageView) still.findViewById(R.id.AlertMessageListOEmbedImageView);
        GifMovieView movie = (GifMovieView) moving.findViewById(R.id.AlertMessageListGifMovieView);
        waitFor(() -> picture.getVisibility() == View.VISIBLE && movie.getVisibility() == View.VISIBLE);
        assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, still.findViewById(R.id.AlertMessageListGifMovieView).getVisibility());
        assertFalse(movie.isPaused());
    }
}
