/*
 * View that fills a right triangle in its top-left corner with the theme color, with both legs
 * cornerSize pixels long.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import net.talrolor.passport.R;

public class AlertMessageUnreadCorner extends View {
    private int color = 0;
    private int cornerSize = 0;

    public AlertMessageUnreadCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = context.getResources().getColor(R.color.common_theme_color);
        // getDimension returns pixels as a float and the cast truncates it, so 12.75 becomes 12.
        cornerSize = (int)context.getResources().getDimension(R.dimen.alert_message_unread_corner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(cornerSize, 0);
        path.lineTo(0, cornerSize);
        canvas.drawPath(path, paint);
    }
}
