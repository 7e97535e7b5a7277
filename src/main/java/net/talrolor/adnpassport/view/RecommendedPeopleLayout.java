/*
 * Hosts a search field, an onboarding banner and a list of recommended users. The users come
 * either from the directory manager's map, copied into a new list for the adapter, or from
 * UserList batches posted through a Handler. The package-level static helpers act on the fields of
 * the instance they are given. The search field's editor actions go to a SearchActionListener that
 * is given this layout.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.User;
import com.alwaysallthetime.adnlib.data.UserList;

import java.util.ArrayList;
import java.util.Map;

import net.talrolor.adnpassport.PeopleSearchResultsActivity;
import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.adnpassport.view.adapter.RecommendedPeopleListAdapter;
import net.talrolor.passport.R;

public class RecommendedPeopleLayout extends LinearLayout
{
	RecommendedPeopleListAdapter adapter;
	ListView resultsList;
	EditText searchEditText;
	
	private Handler handler;
	private OnboardingBanner banner;
	
	/**
	 * Null until setRecommendedUsersFromDirectoryManager finds a map, so addUsers must not run
	 * before then.
	 */
	Map<String, User> usersById;
	
	/**
	 * Opens the people search results for the text in the search field.
	 */
	static void startSearch(RecommendedPeopleLayout layout)
	{
		// Surrounding whitespace is dropped; an empty query is still sent.
		String query = layout.searchEditText.getText().toString().trim();
		Intent intent = new Intent(layout.getContext(), PeopleSearchResultsActivity.class);
		intent.putExtra("net.talrolor.adnpassport.extras.query", query);
		layout.getContext().startActivity(intent);
	}
	
	static void addUsers(RecommendedPeopleLayout layout, UserList users)
	{
		for(User user : users)
		{
			layout.usersById.put(user.getId(), user);
		}
	}
	
	static void afterUsersAdded(RecommendedPeopleLayout layout) {}
	
	static void showEmptyView(RecommendedPeopleLayout layout)
	{
		TextView emptyView = (TextView) layout.findViewById(R.id.RecommendedPeopleEmptyTextView);
		layout.resultsList.setEmptyView(emptyView);
	}
	
	public RecommendedPeopleLayout(Context context)
	{
		super(context);
		
		initView();
	}
	
	public RecommendedPeopleLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initView();
	}
	
	private void initView()
	{
		Context context = getContext();
		
		// Created during construction, so it posts to the looper of the thread that built the
		// view, which is where the work from updateUsers runs.
		handler = new Handler();
		
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.common_background));
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		LayoutInflater.from(context).inflate(R.layout.layout_recommended_people, this, true);
		
		searchEditText = (EditText) findViewById(R.id.RecommendedPeopleSearchEditText);
		searchEditText.setOnEditorActionListener(new SearchActionListener(this));
		
		banner = (OnboardingBanner) findViewById(R.id.RecommendedPeopleOnboardingBanner);
		resultsList = (ListView) findViewById(R.id.RecommendedPeopleListView);
	}
	
	/**
	 * Replaces the banner with a custom banner.
	 */
	public void setBanner(OnboardingBanner banner)
	{
		// The new banner takes the old one's parent and child index, so its place in the layout is
		// kept; the current banner must still be attached to a parent.
		ViewGroup parent = (ViewGroup) this.banner.getParent();
		int index = parent.indexOfChild(this.banner);
		parent.removeView(this.banner);
		parent.addView(banner, index);
		this.banner = banner;
	}
	
	public final void updateUsers(UserList users)
	{
		handler.post(new RecommendedPeopleUpdater(this, users));
	}
	
	public final int getUserCount()
	{
		return usersById != null ? usersById.size() : 0;
	}
	
	public final int getAdapterItemCount()
	{
		// Reports the adapter's following count, or 0 before any adapter has been set.
		return adapter != null ? adapter.getFollowingCount() : 0;
	}
	
	public void setRecommendedUsersFromDirectoryManager()
	{
		usersById = DirectoryDataManager.getInstance().getUsers();
		if(usersById != null)
		{
			// The list is a snapshot of the map's values, so later map changes do not reach the
			// adapter until this method runs again.
			adapter = new RecommendedPeopleListAdapter(getContext(), new ArrayList<User>(usersById.values()));
			resultsList.setAdapter(adapter);
		}
	}
}
