package run;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.selvenex.ipcam.mediaplayer.JNIDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;

/**
 * The start's TextureView (Robolectric draws none): it shows what the decoder stand-in drew on a surface made from
 * its SurfaceTexture, on the screen and in getBitmap, as a phone's would.
 */
@Implements(TextureView.class)
public class StartTextureView extends ShadowTextureView {
    @RealObject
    private TextureView view;

    private boolean shown() {
        SurfaceTexture texture = view.getSurfaceTexture();
        return texture != null && JNIDecoder.SHOWN.contains(texture.toString());
    }

    @Implementation
    protected void draw(Canvas canvas) {
        if (shown()) canvas.drawColor(JNIDecoder.COLOUR);
    }

    @Implementation
    protected Bitmap getBitmap(Bitmap bitmap) {
        if (bitmap != null && shown()) bitmap.eraseColor(JNIDecoder.COLOUR);
        return bitmap;
    }
}
