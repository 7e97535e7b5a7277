// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib;

import android.content.Context;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.Message;
import com.alwaysallthetime.adnlib.data.StreamMarker;
import com.alwaysallthetime.adnlib.request.AppDotNetApiJsonRequest;
import com.alwaysallthetime.adnlib.request.AppDotNetApiRequest;
import com.alwaysallthetime.adnlib.request.AppDotNetApiUploadRequest;
import com.alwaysallthetime.adnlib.request.AppDotNetRequest;
import com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler;
import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;
import com.alwaysallthetime.adnlib.response.ChannelResponseHandler;
import com.alwaysallthetime.adnlib.response.FileResponseHandler;
import com.alwaysallthetime.adnlib.response.MessageListResponseHandler;
import com.alwaysallthetime.adnlib.response.MessageResponseHandler;
import com.alwaysallthetime.adnlib.response.StreamMarkerResponseHandler;
import com.alwaysallthetime.adnlib.response.UserListResponseHandler;
import com.alwaysallthetime.adnlib.response.UserResponseHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Client of the service's API. Requests run on a small pool of worker threads, and their handlers
 * are called there, never on the main thread.
 */
public class AppDotNetClient {
    private static final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "adnlib");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * The Authorization header value, sent with authenticated requests when set.
     */
    protected String authHeader;
    /**
     * The client credentials that the token grants send.
     */
    protected List<NameValuePair> authParams;
    private SSLSocketFactory socketFactory;

    public AppDotNetClient(Context context) {
    }

    /**
     * Used for https connections only.
     */
    public void setSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    /**
     * Sends the request on a worker thread; may be called from any thread.
     */
    public void execute(final AppDotNetRequest request) {
        final String authorization = authHeader;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.execute(authorization, socketFactory);
            }
        });
    }

    /**
     * The caller's subscribed channels.
     */
    public void retrieveCurrentUserSubscribedChannels(QueryParameters params, AppDotNetResponseEnvelopeHandler<?> handler) {
        send("GET", null, params, handler, "channels");
    }

    /**
     * The channels the caller can edit.
     */
    public void retrieveCurrentUserChannels(QueryParameters params, AppDotNetResponseEnvelopeHandler<?> handler) {
        send("GET", null, params, handler, "users/me/channels");
    }

    public void retrieveChannel(String channelId, QueryParameters params, ChannelResponseHandler handler) {
        send("GET", null, params, handler, "channels", channelId);
    }

    public void retrieveMessagesInChannel(String channelId, QueryParameters params, MessageListResponseHandler handler) {
        send("GET", null, params, handler, "channels", channelId, "messages");
    }

    /**
     * Subscribes the caller to the channel.
     */
    public void subscribeChannel(Channel channel, QueryParameters params, ChannelResponseHandler handler) {
        send("POST", null, params, handler, "channels", channel.getId(), "subscribe");
    }

    /**
     * Unsubscribes the caller from the channel; the handler gets the channel as it is now.
     */
    public void unsubscribeChannel(String channelId, ChannelResponseHandler handler) {
        send("DELETE", null, null, handler, "channels", channelId, "subscribe");
    }

    /**
     * Fetches the newest messages with all the general query options.
     */
    public void fetchMessages(String channelId, MessageListResponseHandler handler) {
        send("GET", null, new QueryParameters(GeneralParameter.values()), handler, "channels", channelId, "messages");
    }

    /**
     * Marks the marker's id as read in the channel the marker names.
     */
    public void updateMarker(StreamMarker marker, StreamMarkerResponseHandler handler) {
        send("POST", marker, null, handler, "posts/marker");
    }

    /**
     * Sends the payload keys ("annotations", "you_muted") as the channel's new values.
     */
    public void updateChannel(String channelId, Map<String, Object> payload, Map<String, String> params, ChannelResponseHandler handler) {
        QueryParameters query = new QueryParameters();
        query.putAll(params);
        send("PUT", payload, query, handler, "channels", channelId);
    }

    public void createChannel(Channel channel, QueryParameters params, ChannelResponseHandler handler) {
        send("POST", channel, params, handler, "channels");
    }

    public void fetchMessage(String channelId, String messageId, QueryParameters params, MessageResponseHandler handler) {
        send("GET", null, params, handler, "channels", channelId, "messages", messageId);
    }

    public void createMessage(String channelId, Message message, QueryParameters params, MessageResponseHandler handler) {
        send("POST", message, params, handler, "channels", channelId, "messages");
    }

    public void createFile(String type, String name, String mimeType, byte[] content, FileResponseHandler handler) {
        execute(new AppDotNetApiUploadRequest(handler, "content", name, mimeType, content,
                Collections.singletonList(new BasicNameValuePair("type", type)), "files"));
    }

    public void updateAvatar(String mimeType, byte[] image, UserResponseHandler handler) {
        uploadImage(mimeType, image, handler, "users/me/avatar");
    }

    public void updateCover(String mimeType, byte[] image, UserResponseHandler handler) {
        uploadImage(mimeType, image, handler, "users/me/cover");
    }

    public void updateUser(String name, String description, UserResponseHandler handler) {
        Map<String, Object> user = new HashMap<String, Object>();
        user.put("name", name);
        user.put("description", Collections.singletonMap("text", description));
        send("PUT", user, null, handler, "users/me");
    }

    public void fetchCurrentUser(UserResponseHandler handler) {
        send("GET", null, null, handler, "users/me");
    }

    /**
     * Users whose username or name contains the query.
     */
    public void searchUsers(String query, UserListResponseHandler handler) {
        QueryParameters params = new QueryParameters();
        params.put("q", query);
        send("GET", null, params, handler, "users/search");
    }

    public void followUser(String userId, UserResponseHandler handler) {
        send("POST", null, null, handler, "users", userId, "follow");
    }

    public void unfollowUser(String userId, UserResponseHandler handler) {
        send("DELETE", null, null, handler, "users", userId, "follow");
    }

    /**
     * Sends a JSON request when there is a body, else a request without one.
     */
    private void send(String method, Object body, QueryParameters params, AppDotNetResponseHandler<?> handler, String... path) {
        execute(body == null ? new AppDotNetApiRequest(handler, method, params, path)
                : new AppDotNetApiJsonRequest(handler, method, body, params, path));
    }

    private void uploadImage(String mimeType, byte[] image, UserResponseHandler handler, String path) {
        execute(new AppDotNetApiUploadRequest(handler, "image", "image", mimeType, image,
                Collections.<NameValuePair>emptyList(), path));
    }
}
