/*
 * Shows users with a follow toggle per row and counts how many are followed. Rows are
 * RecommendedPeopleListAdapterLayout views, created once and rebound when recycled. Each row keeps
 * its current user and position, so a toggle click sends a follow or unfollow for that user
 * through the shared passport client, with a RecommendedPeopleCallback built from the row.
 * replacePeople swaps the list contents and refreshes the view.
 */
package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alwaysallthetime.adnlib.data.User;
import com.applidium.shutterbug.FetchableImageView;
import com.google.android.gms.maps.PassportUtils;

import java.util.List;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.passport.R;

/**
 * Lists people with a follow toggle on each row. The list given to the constructor is shared with
 * the base adapter and changed in place.
 */
public final class RecommendedPeopleListAdapter extends ArrayAdapter<User>
{
	/**
	 * The same list object the base adapter reads, so changes through this field are what getView
	 * and getCount see.
	 */
	final List<User> users;
	
	public RecommendedPeopleListAdapter(Context context, List<User> users)
	{
		super(context, -1, users);
		this.users = users;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is cast to a row, which holds because every view this method returns is
		// one.
		RecommendedPeopleListAdapterLayout row = convertView != null ? (RecommendedPeopleListAdapterLayout) convertView
				: new RecommendedPeopleListAdapterLayout(getContext(), this);
		row.bind(position, getItem(position));
		return row;
	}
	
	/**
	 * How many of the listed people the user follows.
	 */
	public final int getFollowingCount()
	{
		// Counts the users' own isFollowing flags; an empty list gives 0.
		int count = 0;
		for(User user : users)
		{
			if(user.isFollowing())
			{
				count++;
			}
		}
		return count;
	}
	
	public final void replacePeople(List<User> people)
	{
		// The shared list is changed in place, not replaced, so the base adapter sees the new
		// people; notifyDataSetChanged then makes the list redraw.
		users.clear();
		users.addAll(people);
		notifyDataSetChanged();
	}
	
	/**
	 * One row: avatar, name, @username and the follow toggle, which follows or unfollows at once.
	 */
	public static final class RecommendedPeopleListAdapterLayout extends LinearLayout implements View.OnClickListener
	{
		User user;
		RecommendedPeopleListAdapter adapter;
		int position;
		
		private FetchableImageView avatarView;
		private TextView nameView;
		private TextView usernameView;
		private ToggleButton followToggle;
		
		RecommendedPeopleListAdapterLayout(Context context, RecommendedPeopleListAdapter adapter)
		{
			super(context);
			this.adapter = adapter;
			// Inflated into this row and attached, so the findViewById lookups below search this
			// row's children.
			LayoutInflater.from(context).inflate(R.layout.adapter_recommended_people_list, this, true);
			avatarView = (FetchableImageView) findViewById(R.id.RecommendedPeopleListAvatarImageView);
			nameView = (TextView) findViewById(R.id.RecommendedPeopleListNameTextView);
			nameView.setTypeface(PassportUtils.getMontserratRegular(context));
			usernameView = (TextView) findViewById(R.id.RecommendedPeopleListUsernameTextView);
			followToggle = (ToggleButton) findViewById(R.id.RecommendedPeopleListFollowToggleButton);
			followToggle.setOnClickListener(this);
		}
		
		final void bind(int position, User user)
		{
			// position and user are kept for onClick, and the toggle is reset from the user so a
			// recycled row doesn't keep the previous person's state.
			this.position = position;
			this.user = user;
			avatarView.setImage(AppUtils.getAvatarUrl(user.getAvatarImage()));
			nameView.setText(user.getName());
			usernameView.setText("@" + user.getUsername());
			followToggle.setChecked(user.isFollowing());
		}
		
		/**
		 * The toggle has already switched; the answer replaces the user in the list.
		 */
		@Override
		public final void onClick(View v)
		{
			// A new callback per click, built with this row.
			RecommendedPeopleCallback callback = new RecommendedPeopleCallback(this);
			// Checked means follow and unchecked means unfollow, using the id of the user the row
			// was last bound to.
			if(followToggle.isChecked())
			{
				PassportUtils.getPassportClient().followUser(user.getId(), callback);
			}
			else
			{
				PassportUtils.getPassportClient().unfollowUser(user.getId(), callback);
			}
		}
	}
}
