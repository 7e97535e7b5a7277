/*
 * Row view for one channel. The constructor inflates the layout and keeps its views, and bind()
 * fills the title, icon and a one-line preview from the channel's most recent message.
 */
package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.Annotation;
import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.Message;
import com.applidium.shutterbug.FetchableImageView;
import com.google.android.gms.maps.PassportUtils;

import net.talrolor.passport.R;

final class ChannelListItemView extends LinearLayout
{
	private FetchableImageView avatarView;
	private TextView nameView;
	private TextView messageView;
	
	public ChannelListItemView(ChannelListAdapter adapter, Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.adapter_alerts_inbox_list, this, true);

		avatarView = (FetchableImageView) findViewById(R.id.AlertsInboxAdapterAvatarImageView);
		nameView = (TextView) findViewById(R.id.AlertsInboxAdapterNameTextView);
		nameView.setTypeface(PassportUtils.getMontserratRegular(getContext()));
		messageView = (TextView) findViewById(R.id.AlertsInboxAdapterMessageTextView);
	}
	
	/**
	 * The preview shows the metadata annotation's "subject" when the annotation exists and the
	 * message text otherwise. With no recent message the preview is cleared, so a recycled row
	 * does not keep another channel's text.
	 */
	public final void bind(Channel channel)
	{
		nameView.setText(PassportUtils.getTitle(channel));
		avatarView.setImage(PassportUtils.getIconUrl(channel));
		Message recentMessage = channel.getRecentMessage();
		if(recentMessage != null)
		{
			Annotation metadataAnnotation = recentMessage.getFirstAnnotationOfType("net.talrolor.core.broadcast.message.metadata");
			if(metadataAnnotation != null)
			{
				String subject = (String) metadataAnnotation.getValue().get("subject");
				messageView.setText(subject);
			}
			else
			{
				messageView.setText(recentMessage.getText());
			}
		}
		else
		{
			messageView.setText(null);
		}
	}
}
