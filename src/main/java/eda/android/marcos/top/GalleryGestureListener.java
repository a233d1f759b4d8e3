/*
 * Turns horizontal flings on the gallery into image changes by editing the fragment's fields
 * directly. A fling with velocityX below -50 moves to the next image and one above 50 moves to the
 * previous, wrapping at both ends. On a change, the old image fades out, the new one fades in, and
 * the two pointers swap their highlight.
 */
package eda.android.marcos.top;

import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import eda.android.marcos.FadingImageView;

/**
 * ギャラリーのジェスチャーリスナ
 */
class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final GalleryFragment fragment;

    /**
     * コンストラクタ
     * @param fragment 使用フラグメント
     */
    GalleryGestureListener(GalleryFragment fragment)
    {
        this.fragment = fragment;
    }
    
    /**
     * ダウン
     */
    @Override public boolean onDown(MotionEvent e)
    {
        // Returning true from onDown makes GestureDetector keep tracking the gesture, so onFling
        // can be reported afterwards.
        return true;
    }

    /**
     * フリック
     */
    @Override public boolean onFling(
            MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        //戻り値
        boolean result = true;
        
        //移動前のINDEXを保持
        int prevIndex = this.fragment.currentIndex;
        
        //フリックが一定量以上なら切り替え
        if (-50.0f > velocityX) {
            //現在のINDEXを取得し次へ
            this.fragment.currentIndex += 1;
        } else if (50.0f < velocityX) {
            //現在のINDEXを取得し前へ
            this.fragment.currentIndex -= 1;
        }
        
        //範囲外なら反対側へ循環
        if (0 > this.fragment.currentIndex) {
            // Going back from the first image wraps to the last, e.g. 5 images gives index 4; with
            // no images the index stays 0.
            this.fragment.currentIndex = Math.max(0, this.fragment.imageCount - 1);
        } else if (this.fragment.imageCount <= this.fragment.currentIndex) {
            // Moving past the last image wraps to the first. For example, with 5 images, index 4
            // going next becomes 5 and is reset to 0.
            this.fragment.currentIndex = 0;
        }

        // The index stays the same after a slow fling (velocityX between -50 and 50) or in a
        // one-image gallery, where wrapping returns to 0. Either case returns false and changes no
        // view.
        if (prevIndex == this.fragment.currentIndex) {
            //更新なし
            result = false;
        }
        
        //更新あり
        if (true == result) {
            //表示中の画像がnullでない場合
            if (null != this.fragment.visibleImages[0]
                && null != this.fragment.visibleImages[1]) {
                //不透明はNEXT
                this.fragment.visibleImages[0].setAlpha(0.0f);
                // Before new fades start, the previous pair is set to its end state: the image
                // faded out becomes fully transparent and the one faded in becomes fully opaque. A
                // fling during a running fade therefore starts from settled alphas.
                this.fragment.visibleImages[1].setAlpha(1.0f);
            }

            //前Index/Next Indexの画像を取得
            FadingImageView prevView =
                    this.fragment.imageViews.get(prevIndex);
            FadingImageView nextView =
                    this.fragment.imageViews.get(this.fragment.currentIndex);
            
            //前Index/Next Indexの画像のnullチェックと表示処理
            if (null == prevView) {
                Log.e("GALLERY_FRAGMENT", "cur Index " + String.valueOf(prevIndex) + " is null");
            } else {
                prevView.fadeOut();
            }
            if (null == nextView) {
                Log.e("GALLERY_FRAGMENT",
                      "next Index " + String.valueOf(this.fragment.currentIndex) + " is null");
            } else {
                nextView.fadeIn();
            }
            
            //現在表示中の画像を保持
            this.fragment.visibleImages[0] = prevView;
            // Stored so the next fling can set this pair to its final alphas.
            this.fragment.visibleImages[1] = nextView;
            
            //ポインタ表示更新
            if (null != this.fragment.pointerViews) {
                // The pointer indices line up with the image indices because buildGallery makes
                // both lists with the same imageCount.
                this.fragment.pointerViews.get(prevIndex).setTextColor(Color.LTGRAY);
                this.fragment.pointerViews.get(prevIndex).setAlpha(0.5f);
                
                this.fragment.pointerViews.get(this.fragment.currentIndex).
                    setTextColor(Color.WHITE);
                this.fragment.pointerViews.get(this.fragment.currentIndex).
                    setAlpha(1.0f);
            }
        }
        
        // The return value tells GestureDetector whether the fling was consumed, and
        // GalleryTouchListener passes it on as the result of onTouch.
        return result;
    }
}
