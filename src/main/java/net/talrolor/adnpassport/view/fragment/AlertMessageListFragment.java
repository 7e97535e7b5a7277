/*
 * Renders a single alert message as a card: subject, author avatar, handle and name, relative post
 * time, body text with tappable links, an unread marker, and read-more and share actions.
 * onCreateView looks the message up in AlertMessageManager by the channel and message ids from its
 * arguments, then reads the message's annotations to decide what to show. An oEmbed annotation
 * starts an image download through Shutterbug, with AlertMessageImageListener given a Handler and
 * the root view. The crosspost and campaign annotations are kept in fields because they decide
 * both whether read more is enabled and where onClick sends a tap.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.AbstractPost;
import com.alwaysallthetime.adnlib.data.Annotation;
import com.alwaysallthetime.adnlib.data.Entities;
import com.alwaysallthetime.adnlib.data.Message;
import com.alwaysallthetime.adnlib.data.User;
import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.applidium.shutterbug.FetchableImageView;
import com.applidium.shutterbug.utils.ShutterbugManager;
import com.basv.gifmovieview.widget.GifMovieView;
import com.google.android.gms.maps.PassportUtils;
import com.google.gson.Gson;

import net.talrolor.adnpassport.BackerActivity;
import net.talrolor.adnpassport.LinkSpan;
import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.adnpassport.view.AlertMessageUnreadCorner;
import net.talrolor.adnprivatelib.data.Campaign;
import net.talrolor.passport.R;

public class AlertMessageListFragment extends Fragment implements View.OnClickListener {
    private Message message;
    private Annotation crosspostAnnotation;
    private Annotation campaignAnnotation;
    private TextView readMoreTextView;
    private TextView shareTextView;
    private TextView subjectTextView;
    GifMovieView gifView;
    FetchableImageView oEmbedImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_alert_message, container, false);
        Typeface typeface = PassportUtils.getMontserratRegular(container.getContext());
        Bundle arguments = this.getArguments();
        // The arguments Bundle must be present and carry messageId and channelId; a null
        // getArguments() fails here.
        String messageId = arguments.getString("messageId");
        String channelId = arguments.getString("channelId");
        boolean isUnread = arguments.getBoolean("isUnread", false);
        // getMessage must find the message, since its result is dereferenced on the next line.
        this.message = AlertMessageManager.getInstance().getMessage(channelId, messageId);
        Annotation metadataAnnotation = this.message.getFirstAnnotationOfType("net.talrolor.core.broadcast.message.metadata");
        Annotation oembedAnnotation = this.message.getFirstAnnotationOfType("net.talrolor.core.oembed");
        if(oembedAnnotation != null) {
            // A Handler made with no Looper argument binds to the thread running onCreateView, so
            // the download listener can post work back to it.
            Handler handler = new Handler();
            // The url value is cast to String, so the oEmbed annotation must hold a string under
            // the url key.
            String url = (String)oembedAnnotation.getValue().get("url");
            ShutterbugManager.getSharedImageManager(rootView.getContext()).download(url, new AlertMessageImageListener(this, handler, rootView));
        }

        this.subjectTextView = (TextView)rootView.findViewById(R.id.AlertMessageListSubjectTextView);
        this.subjectTextView.setTypeface(typeface);
        String subject = null;
        if(metadataAnnotation != null) {
            subject = (String)metadataAnnotation.getValue().get("subject");
        }

        // A missing, empty or whitespace-only subject falls back to the message text; for example
        // a subject of "  " trims to length 0, so the body text becomes the subject.
        if(subject == null || subject.trim().length() == 0) {
            subject = this.message.getText();
        }

        this.subjectTextView.setText(subject);
        this.subjectTextView.setOnClickListener(this);
        User user = this.message.getUser();
        FetchableImageView avatarImageView = (FetchableImageView)rootView.findViewById(R.id.AlertMessageListAvatarImageView);
        avatarImageView.setImage(AppUtils.getAvatarUrl(user.getAvatarImage()));
        TextView usernameTextView = (TextView)rootView.findViewById(R.id.AlertMessageListUsernameTextView);
        String username = user.getUsername();
        // The handle is shown with a leading @, e.g. a username of demo becomes @demo.
        username = "@" + username;
        usernameTextView.setText(username);
        usernameTextView.setTypeface(typeface);
        ((TextView)rootView.findViewById(R.id.AlertMessageListNameTextView)).setText(user.getName());
        ((TextView)rootView.findViewById(R.id.AlertMessageListTimeTextView)).setText(DateUtils.getRelativeTimeSpanString(this.message.getCreatedAt().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, 0));
        TextView textView = (TextView)rootView.findViewById(R.id.AlertMessageBodyTextView);
        Gson gson = AppDotNetGson.getInstance();
        this.campaignAnnotation = this.message.getFirstAnnotationOfType("net.talrolor.core.backer.campaign");
        // With a campaign annotation, its value map is written to JSON and read back as a
        // Campaign, and the body text view is not set in that branch; otherwise a message with
        // text gets its text with link spans.
        if(this.campaignAnnotation != null) {
            String json = gson.toJson(this.campaignAnnotation.getValue());
            Campaign campaign = gson.fromJson(json, Campaign.class);
        } else if(this.message.getText() != null) {
            textView.setText(this.buildBodyText(this.message));
            // LinkMovementMethod is what makes the clickable spans from buildBodyText respond to
            // taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        AlertMessageUnreadCorner corner = (AlertMessageUnreadCorner)rootView.findViewById(R.id.AlertMessageListUnreadCorner);
        // INVISIBLE rather than GONE keeps the corner's space in the layout when the message has
        // been read.
        if(isUnread) {
            corner.setVisibility(View.VISIBLE);
        } else {
            corner.setVisibility(View.INVISIBLE);
        }

        ViewGroup bottomLayout = (ViewGroup)rootView.findViewById(R.id.AlertMessageListReadMoreLayout);
        this.readMoreTextView = (TextView)bottomLayout.findViewById(R.id.AlertMessageListReadMoreTextView);
        this.shareTextView = (TextView)bottomLayout.findViewById(R.id.AlertMessageListShareTextView);
        this.crosspostAnnotation = this.message.getFirstAnnotationOfType("net.talrolor.core.crosspost");
        // Read more stays unclickable and takes the disabled color unless the message has a
        // crosspost or campaign annotation, which are the only two targets onClick can open from
        // it.
        if(this.crosspostAnnotation == null && this.campaignAnnotation == null) {
            this.readMoreTextView.setTextColor(this.getResources().getColor(R.color.alert_message_read_more_disabled));
        } else {
            this.readMoreTextView.setTypeface(typeface);
            this.readMoreTextView.setClickable(true);
            this.readMoreTextView.setOnClickListener(this);
        }

        // Share is enabled whatever annotations the message has.
        this.shareTextView.setTypeface(typeface);
        this.shareTextView.setClickable(true);
        this.shareTextView.setOnClickListener(this);
        return rootView;
    }

    /**
     * Wraps the post text in a SpannableStringBuilder and lays a LinkSpan in the theme color over
     * each link entity's range. A link with pos 6 and len 10 spans from 6 to the exclusive end 16.
     * The text must not be null, and each range must lie within it, since setSpan throws
     * IndexOutOfBoundsException otherwise.
     */
    private SpannableStringBuilder buildBodyText(AbstractPost post) {
        SpannableStringBuilder builder = new SpannableStringBuilder(post.getText());

        for(Entities.Link link : post.getEntities().getLinks()) {
            LinkSpan urlSpan = new LinkSpan(Uri.parse(link.getUrl()), this.getResources().getColor(R.color.common_theme_color));
            int spanStart = link.getPos();
            int spanEnd = link.getPos() + link.getLen();
            builder.setSpan(urlSpan, spanStart, spanEnd, 0);
        }

        return builder;
    }

    @Override
    public void onClick(View view) {
        // Read more, the oEmbed image, subject and gif all open the same target, while share is handled on
        // its own. A crosspost takes precedence over a campaign when both are present.
        if(view != this.readMoreTextView && view != this.oEmbedImageView && view != this.subjectTextView && view != this.gifView) {
            if(view == this.shareTextView) {
                // Share is passed the whole message and the hosting activity.
                PassportUtils.shareMessage(this.getActivity(), this.message);
            }
        } else if(this.crosspostAnnotation != null) {
            // The canonical URL of the message opens in whichever app handles ACTION_VIEW for it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PassportUtils.getCanonicalUrl(this.message)));
            this.startActivity(intent);
        } else if(this.campaignAnnotation != null) {
            Intent intent = new Intent(this.getActivity(), BackerActivity.class);
            // The campaign id is read as a String under the annotation's id key and handed to
            // BackerActivity.
            intent.putExtra("net.talrolor.adnpassport.BackerActivity.extras.campaign_id", (String)this.campaignAnnotation.getValueForKey("id"));
            this.startActivity(intent);
        }
    }
}
