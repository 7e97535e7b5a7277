/*
 * Holds either a Channel or a list of strings, depending on which constructor built it; the other
 * field stays null. Callers check hasChannel() to decide which getter to use.
 */
package net.talrolor.adnpassport.view.adapter;

import com.alwaysallthetime.adnlib.data.Channel;

import java.util.List;

public final class ChannelOrStringList
{
	private Channel channel;
	private List<String> stringList;

	public ChannelOrStringList(Channel channel)
	{
		this.channel = channel;
	}

	public ChannelOrStringList(List<String> stringList)
	{
		this.stringList = stringList;
	}

	public final boolean hasChannel()
	{
		// False for an instance built from a string list, and also for one built with a null
		// channel.
		return channel != null;
	}

	public final Channel getChannel()
	{
		return channel;
	}

	public final List<String> getStringList()
	{
		return stringList;
	}
}
