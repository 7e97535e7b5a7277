// Stand-in for com.basv.gifmovieview's GifMovieView: a view that plays an android.graphics.Movie.
package com.basv.gifmovieview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a movie (an animated GIF) scaled to fit and centred; a paused movie keeps its frame.
 */
public class GifMovieView extends View {
    private Movie movie;
    private boolean paused;
    private long startTime;
    private int currentTime;

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        currentTime = 0;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * Playing again goes on from the frame shown.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        startTime = SystemClock.uptimeMillis() - currentTime;
        invalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        if (!paused && movie.duration() > 0) {
            currentTime = (int) ((SystemClock.uptimeMillis() - startTime) % movie.duration());
            postInvalidateOnAnimation();
        }
        movie.setTime(currentTime);
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }
}
