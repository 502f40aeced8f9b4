/*
 * Abstract toast contract: subclasses must supply the view, show, hide, size, gravity and reset.
 * The animation, duration and offset hooks do nothing by default, and both offsets default to 0.
 */
package app.view.common.system;

import android.view.View;

public abstract class ToastBase {
    public abstract void setView(View view);

    public abstract void show();
    public abstract void hide();

    public void onAnimationChanged(int anim){}
    public void onDurationChanged(int duration){}
    public void onOffsetChanged(int x,int y){}

    public abstract void setSize(int width, int height);

    public abstract void setGravity(int gravity, int xOffset, int yOffset);

    public int getXOffset(){
        return 0;
    }
    public int getYOffset(){
        return 0;
    }

    public abstract void reset();
}
