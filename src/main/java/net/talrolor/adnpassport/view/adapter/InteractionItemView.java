/*
 * Row view for one interaction. bindInteraction builds a styled sentence from the users and the
 * action, colouring user and channel names with the theme colour, and then rebuilds a strip of
 * avatars for the users who have a custom avatar. The view is rebound on recycling, so each bind
 * clears what the last one added.
 */
package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.User;
import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.applidium.shutterbug.FetchableImageView;
import com.google.android.gms.maps.PassportUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnprivatelib.data.PrivateInteraction;
import net.talrolor.passport.R;

final class InteractionItemView extends FrameLayout
{
	private TextView textView;
	private LinearLayout avatarsLayout;
	
	public InteractionItemView(InteractionListAdapter adapter, Context context)
	{
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.adapter_interaction_list, this, true);
		textView = (TextView) findViewById(R.id.InteractionListAdapterTextView);
		textView.setTypeface(PassportUtils.getMontserratRegular(getContext()));
		avatarsLayout = (LinearLayout) findViewById(R.id.InteractionListAdapterAvatarsLayout);
	}
	
	/**
	 * Unknown action values leave only the list of names in the text.
	 */
	public final void bindInteraction(PrivateInteraction interaction)
	{
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_theme_color));
		SpannableStringBuilder builder = new SpannableStringBuilder("");
		
		int i = 0;
		ArrayList<User> users = interaction.getUsers();
		// Each username is coloured with its own wrapped span, since one span object cannot mark
		// several ranges; "and " goes after the second-to-last name, or after the last one when
		// others are counted.
		for(User user : users)
		{
			builder.append(user.getUsername());
			builder.setSpan(CharacterStyle.wrap(colorSpan), builder.length() - user.getUsername().length(), builder.length(), 0);
			builder.append(" ");
			// For example, users a, b and c with a total of 3 put "and " after index 1, giving "a
			// b and c ". With a total of 5 it goes after index 2, giving "a b c and 2 others ". A
			// single user with a total of 1 never matches.
			if(i == users.size() - (interaction.getTotalUsers() > users.size() ? 1 : 2)) //i.e., before the last name or the count of others
			{
				builder.append("and ");
			}
			i++;
		}
		// Users beyond the ones listed are counted only as a number.
		if(interaction.getTotalUsers() > interaction.getUsers().size())
		{
			builder.append((interaction.getTotalUsers() - interaction.getUsers().size()) + " others ");
		}
		String action = interaction.getAction();
		if(action.equals("reply") || action.equals("star") || action.equals("repost"))
		{
			if(action.equals("reply"))
			{
				builder.append("replied to ");
			}
			else if(action.equals("star"))
			{
				builder.append("starred ");
			}
			else if(action.equals("repost"))
			{
				builder.append("reposted ");
			}
			builder.append("your post");
		}
		else if(action.equals("follow"))
		{
			builder.append("started following you");
		}
		else if(action.equals("broadcast_subscribe") || action.equals("broadcast_unsubscribe") || action.equals("broadcast_create"))
		{
			Gson gson = AppDotNetGson.getPersistenceInstance();
			// Turns the first object of the interaction into a Channel through a Gson JSON tree to
			// get its title.
			Channel channel = gson.fromJson(gson.toJsonTree(interaction.getObjects().get(0)), Channel.class);
			String channelName = PassportUtils.getTitle(channel);
			if(action.equals("broadcast_subscribe"))
			{
				builder.append("subscribed to ");
			}
			else if(action.equals("broadcast_unsubscribe"))
			{
				builder.append("unsubscribed from ");
			}
			else if(action.equals("broadcast_create"))
			{
				// broadcast_create starts a new builder, dropping the names built above.
				builder = new SpannableStringBuilder("You created ");
			}
			builder.append(channelName);
			builder.setSpan(CharacterStyle.wrap(colorSpan), builder.length() - channelName.length(), builder.length(), 0);
		}
		else if(action.equals("broadcast_cta"))
		{
			Gson gson = AppDotNetGson.getPersistenceInstance();
			Channel channel = gson.fromJson(gson.toJsonTree(interaction.getObjects().get(0)), Channel.class);
			String channelName = PassportUtils.getTitle(channel);
			String message = interaction.getMessage().getText();

			//replace each $placeholder with the highlighted channel name
			Pattern pattern = Pattern.compile("\\$([a-zA-Z_]*)");
			Matcher matcher = pattern.matcher(message);
			builder = new SpannableStringBuilder(message);
			while (matcher.find())
			{
				// the text after this placeholder is still unchanged at the builder's end
				int start = builder.length() - (message.length() - matcher.start());
				// For example, in "Join $channel now" with the name "News", the match starts at 5,
				// so start is 17 - 12 = 5 and the text becomes "Join News now". A lone "$" also
				// matches, with a length of 1.
				builder.replace(start, start + matcher.group().length(), channelName);
				builder.setSpan(CharacterStyle.wrap(colorSpan), start, start + channelName.length(), 0);
			}
		}
		else if(action.equals("general_cta"))
		{
			// The general call-to-action shows the message text as is, with no coloured spans.
			builder = new SpannableStringBuilder(interaction.getMessage().getText());
		}
		
		textView.setText(builder);
		
		// Removes the avatars from the previous bind so a recycled row does not pile them up.
		avatarsLayout.removeAllViews();
		ArrayList<User> avatarUsers = new ArrayList<User>(users.size());
		for(User user : users)
		{
			// Users with no avatar or with the default avatar get no image.
			if(user.getAvatarImage() != null && !user.getAvatarImage().isDefault())
			{
				avatarUsers.add(user);
			}
		}
		
		if(avatarUsers.size() > 0)
		{
			avatarsLayout.setVisibility(View.VISIBLE);
			int margin = (int) getResources().getDimension(R.dimen.interactions_user_avatar_margin);
			for(User user : avatarUsers)
			{
				FetchableImageView userImageView = new FetchableImageView(getContext(), null);
				userImageView.setImage(AppUtils.getImageUrl(user.getAvatarImage(), R.dimen.interactions_user_avatar_width, R.dimen.interactions_user_avatar_height));
				avatarsLayout.addView(userImageView);

				// The params are read after addView, because addView gives the child default
				// LinearLayout params when it has none.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) userImageView.getLayoutParams();
				params.setMargins(0, 0, margin, 0);
			}
		}
		else
		{
			avatarsLayout.setVisibility(View.GONE);
		}
	}
}
