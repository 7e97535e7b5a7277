/*
 * One row of the alert message list. The constructor inflates the row layout and keeps references
 * to its child views, and the first row built also fills in the image width and margins that every
 * row shares. setMessage fills the row from a Message and starts an image download; the result
 * passes through OembedImageCallback to ImageLoadedRunnable, which shows it. onClick reads the
 * annotations that setMessage stored, so setMessage must run before taps do anything useful.
 */
package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import net.talrolor.adnpassport.view.AlertMessageUnreadCorner;
import net.talrolor.adnprivatelib.data.Campaign;
import net.talrolor.passport.R;

/**
 * The row is the click listener for its own children, and onClick tells them apart by identity.
 */
final class AlertMessageListItem extends LinearLayout implements View.OnClickListener
{
	/**
	 * Supplies lastReadMessageId, which setMessage uses to decide whether to show the unread
	 * corner.
	 */
	MessageListAdapter adapter;
	LinearLayout backerLayout;
	TextView backerHeadlineView;
	ProgressBar backerProgressBar;
	TextView backerProgressView;
	/**
	 * Set on every non-null setMessage call. onClick and openBacker read it, and openBacker takes
	 * the campaign id from its "id" key.
	 */
	Annotation campaignAnnotation;
	/**
	 * onClick opens the message's canonical URL when this is set and there is no campaign
	 * annotation.
	 */
	Annotation crossPostAnnotation;
	
	TextView timeView;
	RelativeLayout imageHolder;
	FetchableImageView oEmbedImageView;
	/**
	 * The message bound by setMessage, which onClick uses for sharing and for the canonical URL.
	 */
	Message message;
	FetchableImageView avatarView;
	TextView subjectView;
	TextView usernameView;
	TextView nameView;
	TextView bodyView;
	AlertMessageUnreadCorner unreadCorner;
	TextView readMoreView;
	private TextView shareView;
	GifMovieView gifMovieView;
	
	public AlertMessageListItem(final MessageListAdapter adapter, Context context)
	{
		super(context);
		this.adapter = adapter;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.adapter_alert_message_list, this, true);
		
		//the image width and layout params are computed once and shared by all items
		if(MessageListAdapter.imageWidth == 0)
		{
			WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int screenWidth;
			// Display.getSize exists only from HONEYCOMB_MR2 on, so older devices fall back to
			// Display.getWidth.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			{
				Point displaySize = new Point();
				display.getSize(displaySize);
				screenWidth = displaySize.x;
			}
			else
			{
				screenWidth = display.getWidth();
			}
			float padding = getResources().getDimension(R.dimen.alert_message_list_adapter_padding);
			float imageMargin = getResources().getDimension(R.dimen.alert_message_list_adapter_image_margin);
			
			// The usable image width, for example 720 - (16 + 8) * 2 = 672 pixels.
			MessageListAdapter.imageWidth = (int) (screenWidth - ((padding + imageMargin) * 2f));
			// Every row's imageHolder returns to these default params in setMessage, with
			// horizontal margins only.
			MessageListAdapter.itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			MessageListAdapter.itemLayoutParams.setMargins((int) imageMargin, 0, (int) imageMargin, 0);
		}
		
		Typeface typeface = PassportUtils.getMontserratRegular(context);
		backerLayout = (LinearLayout) findViewById(R.id.AlertMessageListBackerLayout);
		backerHeadlineView = (TextView) backerLayout.findViewById(R.id.AlertMessageListBackerHeadlineTextView);
		backerHeadlineView.setTypeface(typeface);
		backerProgressBar = (ProgressBar) backerLayout.findViewById(R.id.AlertMessageListBackerProgressBar);
		backerProgressView = (TextView) backerLayout.findViewById(R.id.AlertMessageListBackerProgressTextView);
		
		imageHolder = (RelativeLayout) findViewById(R.id.AlertMessageListImageHolder);
		oEmbedImageView = (FetchableImageView) imageHolder.findViewById(R.id.AlertMessageListOEmbedImageView);
		oEmbedImageView.setOnClickListener(this);
		
		gifMovieView = (GifMovieView) imageHolder.findViewById(R.id.AlertMessageListGifMovieView);
		gifMovieView.setOnClickListener(this);
		
		
		subjectView = (TextView) findViewById(R.id.AlertMessageListSubjectTextView);
		subjectView.setTypeface(typeface);
		subjectView.setOnClickListener(this);
		
		avatarView = (FetchableImageView) findViewById(R.id.AlertMessageListAvatarImageView);
		
		usernameView = (TextView) findViewById(R.id.AlertMessageListUsernameTextView);
		usernameView.setTypeface(typeface);
		
		nameView = (TextView) findViewById(R.id.AlertMessageListNameTextView);
		timeView = (TextView) findViewById(R.id.AlertMessageListTimeTextView);
		bodyView = (TextView) findViewById(R.id.AlertMessageBodyTextView);
		unreadCorner = (AlertMessageUnreadCorner) findViewById(R.id.AlertMessageListUnreadCorner);
		
		ViewGroup readMoreLayout = (ViewGroup) findViewById(R.id.AlertMessageListReadMoreLayout);
		readMoreView = (TextView) readMoreLayout.findViewById(R.id.AlertMessageListReadMoreTextView);
		readMoreView.setTypeface(typeface);

		shareView = (TextView) readMoreLayout.findViewById(R.id.AlertMessageListShareTextView);
		shareView.setTypeface(typeface);
		shareView.setClickable(true);
		shareView.setOnClickListener(this);
	}
	
	/**
	 * isLast adds bottom padding only to the final row, so the rows stacked above it are not
	 * spaced apart twice.
	 */
	void setMessage(Message message, boolean isLast)
	{
		this.message = message;
		// Each bind resets the holder to the shared params, because the oEmbed branch replaces
		// them with a fixed height that a recycled row would otherwise keep.
		imageHolder.setLayoutParams(MessageListAdapter.itemLayoutParams);
		// Clears the previous bitmap and movie so a recycled row does not show the old image while
		// the new download is pending.
		oEmbedImageView.setImageBitmap(null);
		gifMovieView.setMovie(null);
		int padding = (int) getResources().getDimension(R.dimen.alert_message_list_adapter_padding);
		setPadding(padding, padding, padding, isLast ? padding : 0);
		
		if(this.message != null)
		{
			// Both ids are parsed as ints, and a null last-read id means unread. For example, last
			// read "120" and message "118" gives read. Integer.parseInt throws
			// NumberFormatException on an id that is not numeric.
			boolean isRead = adapter.lastReadMessageId != null && Integer.parseInt(adapter.lastReadMessageId) >= Integer.parseInt(message.getId());
			// Both image views stay hidden until ImageLoadedRunnable makes visible the one that
			// matches the downloaded data.
			oEmbedImageView.setVisibility(View.GONE);
			gifMovieView.setVisibility(View.GONE);
			
			Annotation oEmbedAnnotation = message.getFirstAnnotationOfType("net.talrolor.core.oembed");
			if(oEmbedAnnotation != null)
			{
				// A Handler built with no arguments binds to the looper of the thread calling
				// setMessage, so the downloaded image is applied on that thread.
				Handler handler = new Handler();
				String url = (String) oEmbedAnnotation.getValueForKey("url");
				Double width = (Double) oEmbedAnnotation.getValueForKey("width");
				Double height = (Double) oEmbedAnnotation.getValueForKey("height");
				
				//scale the image holder to the shared width, keeping the aspect ratio
				double scale = MessageListAdapter.imageWidth / width.floatValue();
				// For example, imageWidth 672 with an annotation width of 1344 and height of 900
				// gives a scale of 0.5 and a holder height of 450 pixels.
				int imageHeight = (int) Math.floor(height * scale);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MessageListAdapter.imageWidth, imageHeight);
				// Copies the shared margins so that the resized holder lines up with rows that
				// have no image.
				params.setMargins(MessageListAdapter.itemLayoutParams.leftMargin, MessageListAdapter.itemLayoutParams.topMargin,
						MessageListAdapter.itemLayoutParams.rightMargin, MessageListAdapter.itemLayoutParams.bottomMargin);
				imageHolder.setLayoutParams(params);
				ShutterbugManager.getSharedImageManager(getContext()).download(url, new OembedImageCallback(this, handler));
			}
			
			Annotation metadataAnnotation = message.getFirstAnnotationOfType("net.talrolor.core.broadcast.message.metadata");
			String subject;
			if(metadataAnnotation != null)
			{
				// The subject comes from the metadata annotation's value map under the "subject"
				// key.
				subject = (String) metadataAnnotation.getValue().get("subject");
			}
			else
			{
				subject = null;
			}
			// Falls back to the message text when the subject is missing, empty or only
			// whitespace.
			subjectView.setText(subject == null || subject.trim().length() == 0 ? message.getText() : subject);
			
			User user = message.getUser();
			avatarView.setImage(AppUtils.getAvatarUrl(user.getAvatarImage()));
			usernameView.setText("@" + user.getUsername());
			nameView.setText(user.getName());
			// Minute resolution, so a message under a minute old still reads in minutes.
			CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(message.getCreatedAt().getTime(),
					System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, 0);
			timeView.setText(relativeTime);
			
			Gson gson = AppDotNetGson.getPersistenceInstance();
			campaignAnnotation = message.getFirstAnnotationOfType("net.talrolor.core.backer.campaign");
			if(campaignAnnotation != null)
			{
				// Turns the annotation's value map into a Campaign by round-tripping it through a
				// Gson JSON tree.
				Campaign campaign = gson.fromJson(gson.toJsonTree(campaignAnnotation.getValue()), Campaign.class);
				backerLayout.setVisibility(View.VISIBLE);
				backerLayout.setOnClickListener(this);
				backerHeadlineView.setText(campaign.getHeadline());
				// Only the first goal is used as the target.
				int amount = campaign.getGoals().get(0).getAmount();
				int contributionTotal = campaign.getContributionTotal();
				// The percentage is floored and capped at 100. For example, 750 of 1000 gives 75,
				// and 1500 of 1000 gives 150, capped to 100. The division is in float, so an
				// amount of 0 does not throw: a positive total gives 100 and a zero total gives
				// NaN, which casts to 0.
				int progress = (int) Math.min(Math.floor(100.0F * ((float) contributionTotal / amount)), 100.0);
				backerProgressBar.setProgress(progress);
				Spannable progressText = PassportUtils.formatCampaignProgress(getContext(), contributionTotal, amount, campaign.getEndsAt(), false);
				backerProgressView.setText(progressText);
			}
			else
			{
				backerLayout.setVisibility(View.GONE);
			}
			
			String text = message.getText();
			if(text != null && text.length() > 0)
			{
				bodyView.setVisibility(View.VISIBLE);
				bodyView.setText(linkifyText(message));
				// Without LinkMovementMethod the LinkSpans would be drawn but would not respond to
				// taps.
				bodyView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			else
			{
				bodyView.setVisibility(View.GONE);
			}
			
			// INVISIBLE rather than GONE keeps the corner's space, so read and unread rows have
			// the same layout.
			unreadCorner.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);
			
			crossPostAnnotation = message.getFirstAnnotationOfType("net.talrolor.core.crosspost");
			// Only the colour changes here. Taps on readMoreView still reach onClick, which does
			// nothing when both annotations are null.
			if(crossPostAnnotation == null && campaignAnnotation == null)
			{
				readMoreView.setTextColor(getResources().getColor(R.color.alert_message_read_more_disabled));
			}
			else
			{
				readMoreView.setClickable(true);
				readMoreView.setOnClickListener(this);
				readMoreView.setTextColor(getResources().getColor(R.color.common_theme_color));
			}
		}
	}
	
	/**
	 * Puts a theme-coloured LinkSpan over each link entity's range in the post text. For example,
	 * pos 10 and len 5 cover characters 10 to 14. The offsets must fall within the text, or
	 * setSpan throws.
	 */
	final SpannableStringBuilder linkifyText(AbstractPost post)
	{
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(post.getText());
		Entities entities = post.getEntities();
		
		for(Entities.Link link : entities.getLinks())
		{
	        LinkSpan urlSpanClickableLink = new LinkSpan(Uri.parse(link.getUrl()), getResources().getColor(R.color.common_theme_color));
			int startPos = link.getPos();
			spannableStringBuilder.setSpan(urlSpanClickableLink, startPos, startPos + link.getLen(), 0);
		}
		return spannableStringBuilder;
	}
	
	/**
	 * Starts BackerActivity with the campaign id as an extra. Callers reach it only when
	 * campaignAnnotation is non-null.
	 */
	private void openBacker()
	{
		Intent intent = new Intent(getContext(), BackerActivity.class);
		intent.putExtra("net.talrolor.adnpassport.BackerActivity.extras.campaign_id", (String) campaignAnnotation.getValueForKey("id"));
		getContext().startActivity(intent);
	}
	
	@Override
	public final void onClick(View v)
	{
		if(v == readMoreView || v == oEmbedImageView || v == subjectView || v == gifMovieView)
		{
			if(campaignAnnotation != null)
			{
				openBacker();
			}
			else if(crossPostAnnotation != null)
			{
				Uri uri = Uri.parse(PassportUtils.getCanonicalUrl(message));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    	getContext().startActivity(intent);
			}
		}
		else if(v == backerLayout)
		{
			openBacker();
		}
		else if(v == shareView)
		{
			PassportUtils.shareMessage(getContext(), message);
		}
	}
}
