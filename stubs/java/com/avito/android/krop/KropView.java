// Stand-in for com.avito.android.krop.KropView (photo cropper view; not served by Maven Central).
package com.avito.android.krop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows the image to crop; the crop is the whole image, turned by the rotations asked for. */
public class KropView extends ImageView {

    private Bitmap bitmap;
    private float rotation;

    public KropView(Context context) {
        this(context, null);
    }

    public KropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0f;
        setImageBitmap(bitmap);
    }

    public void rotateImage(float angle) {
        rotation = (rotation + angle) % 360f;
        setImageBitmap(getCroppedBitmap());
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null || rotation == 0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
