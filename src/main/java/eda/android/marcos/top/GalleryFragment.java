/*
 * Shows a stack of full-size image views, one per bitmap, where only one is opaque at a time, with
 * a row of dot pointers marking which image is shown. onCreateView inflates the layout and builds
 * the image views and pointers. It also registers a GalleryTouchListener on the activity's content
 * view through TopActivity.setContentTouchListener, and that listener feeds touches to the
 * gestureDetector created in onActivityCreated. GalleryGestureListener then reads and changes
 * currentIndex, imageViews, visibleImages and pointerViews directly, so these package-visible
 * fields are shared state between the three classes. The bitmap list belongs to TopActivity, which
 * passes the same list to every gallery it creates and recycles the bitmaps in its own onDestroy.
 */
package eda.android.marcos.top;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import eda.android.marcos.AnimatedFragment;
import eda.android.marcos.FadingImageView;
import eda.android.marcos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ギャラリーフラグメント
 */
public class GalleryFragment extends AnimatedFragment
{
    /**
     * ジェスチャ検知
     */
    GestureDetector gestureDetector;
    
    /**
     * ジェスチャ処理
     */
    GestureDetector.SimpleOnGestureListener gestureListener;
    
    /**
     * 中身の枚数
     */
    int imageCount = 0;

    /**
     * 表示中のインデックス
     */
    int currentIndex = 0;

    /**
     * VIEWリスト
     */
    List<FadingImageView> imageViews = new ArrayList<FadingImageView>();

    /**
     * Bitmapリスト
     */
    List<Bitmap> bitmaps = null;

    /**
     * 表示中の2枚
     */
    FadingImageView visibleImages[] = new FadingImageView[2];

    /**
     * ポインタビュー
     */
    List<TextView> pointerViews = new ArrayList<TextView>();
    
    /**
     * コンストラクタ
     */
    public GalleryFragment()
    {
        //ジェスチャ処理設定
        this.gestureListener = new GalleryGestureListener(this);
    }
    
    /**
     * コンストラクタ
     * @param bitmaps 画像リスト
     */
    public GalleryFragment(List<Bitmap> bitmaps)
    {
        //ジェスチャ処理設定
        this.gestureListener = new GalleryGestureListener(this);
            
        //nullチェック
        if (null == bitmaps) {
            // Logging does not stop construction: the null list is still stored, and buildGallery
            // later treats it as a gallery with no images.
            Log.e("GALLERY_FRAGMENT", "Bitmap List is null.");
        }
        //フィールドに設定
        this.bitmaps = bitmaps;
    }

    /**
     * ギャラリーの中身作成
     * @param contentContainer 中身の親
     */
    private View buildGallery(View contentContainer)
    {
        //親ビューのクラスをFrameLayoutに
        FrameLayout container = (FrameLayout)contentContainer;
        
        //画像レイアウトパラメータ作成
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
                                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                                            Gravity.CENTER);
        
        //Bitmap配列からビュー作成
        if ((null != this.bitmaps) && (0 < this.bitmaps.size())) {
            //中身の枚数
            this.imageCount = this.bitmaps.size();
            
            //ImageView作成
            for (int index = 0; index < this.imageCount; index++) {
                //VIEW作成
                FadingImageView newView = new FadingImageView(this.getActivity());
                
                //非表示
                newView.setAlpha(0.0f);
                // Every view starts fully transparent and GONE, so only the first one, made
                // visible after the loop, can show. Later changes go through fadeIn and fadeOut in
                // GalleryGestureListener, using the duration set on the next line.
                newView.setVisibility(View.GONE);
                
                //フェイド時間
                newView.setDuration(150);
                
                //Bitmap設定
                newView.setImageBitmap(this.bitmaps.get(index));
                
                //レイアウトパラメータ設定
                newView.setLayoutParams(imageLayoutParams);
                
                //リストに登録
                this.imageViews.add(newView);
                
                //ギャラリーに追加
                container.addView(newView);
            }
            
            //最初の要素だけ表示
            this.imageViews.get(0).setAlpha(1.0f);
            // Index 0 matches the starting value of currentIndex and the pointer highlighted
            // below, so the shown image, the index and the dot agree before any fling.
            this.imageViews.get(0).setVisibility(View.VISIBLE);
        } else {
            // No images: the gallery shows none and no pointers.
            Log.e("GALLERY_FRAGMENT", "Bitmap List is null.");
        }
        
        //ギャラリー用ポインタコンテナ
        LinearLayout pointers = container.findViewById(
                R.id.fragment_gallery_container_pointer);
        
        //パラメータ作成
        FrameLayout.LayoutParams pointerLayoutParams = new FrameLayout.LayoutParams(
                                                            FrameLayout.LayoutParams.WRAP_CONTENT,
                                                            FrameLayout.LayoutParams.WRAP_CONTENT);
        
        //マージン調整
        int pointerMarginWidth = (int)(
                4.0f * this.getResources().getDisplayMetrics().density + 0.5f);

        //ポインタの文字サイズ
        float pointerTextSize =
                5.0f * this.getResources().getDisplayMetrics().density + 0.5f;
                    
        //TextViewリスト作成
        for (int index = 0; index < this.imageCount; index++) {
            //VIEW作成
            TextView newPointer = new TextView(this.getActivity());
            // The loop makes one dot per image and runs imageCount times, so it makes none when
            // there are no bitmaps. Padding and text size scale with screen density. For example,
            // density 2.0 gives (int)(4*2+0.5) = 8 px of padding and a text size of 5*2+0.5 =
            // 10.5.
            newPointer.setText("●");
            
            //レイアウトパラメータ設定
            newPointer.setLayoutParams(pointerLayoutParams);
            
            //フォントサイズ設定
            newPointer.setTextSize(pointerTextSize);
            
            //フォントカラー
            newPointer.setTextColor(Color.LTGRAY);
            
            //透過度
            newPointer.setAlpha(0.5f);
            
            //左右マージン
            newPointer.setPadding(pointerMarginWidth, 0, pointerMarginWidth, 0);
            
            //リストに登録
            this.pointerViews.add(newPointer);

            //ギャラリーに追加
            pointers.addView(newPointer);
        }
        
        //表示中のインデックスののみ強調
        if (0 < this.pointerViews.size()) {
            // The current pointer is white at full opacity and every other pointer is light gray
            // at half opacity. GalleryGestureListener swaps these same two looks when the index
            // changes.
            this.pointerViews.get(0).setTextColor(Color.WHITE);
            this.pointerViews.get(0).setAlpha(1.0f);
        }
        
        //一番上に
        pointers.bringToFront();
        
        //ギャラリー触った場合の処理を設定
        ((TopActivity)this.getActivity()).setContentTouchListener(new GalleryTouchListener(this));
        
        //ビューを返す
        return contentContainer;
    }

    /**
     * ビュー生成時
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //ビュー生成
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        
        //ギャラリーを組む
        this.buildGallery(view);
        
        //ビューを返す
        return view;
    }

    /**
     * 生成時
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // GalleryTouchListener calls gestureDetector, which exists only from this point on, even
        // though buildGallery registers that listener earlier, in onCreateView.
        super.onActivityCreated(savedInstanceState);
        
        //ジェスチャ検知
        this.gestureDetector = new GestureDetector(this.getActivity(), this.gestureListener);
    }

    /**
     * 破棄時
     */
    @Override public void onDestroyView()
    {
        //ImageViewを解放
        if (null != this.imageViews) {
            // Clearing each view's bitmap drops the view's reference only. The bitmaps stay in the
            // shared list, which TopActivity recycles in onDestroy.
            for (FadingImageView view : this.imageViews) {
                view.setImageBitmap(null);
            }
            // Emptying the list lets the next onCreateView add fresh views starting at index 0,
            // instead of placing them after the old, detached ones.
            this.imageViews.clear();
        }
        
        //ポインタを解放
        if (null != this.pointerViews) {
            // Pointers are cleared for the same reason, so the pointer indices match the rebuilt
            // image indices again.
            this.pointerViews.clear();
        }
        
        //ImageViewペア解放
        this.visibleImages[0] = null;
        // Both slots are emptied so that the next fling does not set alpha on views from the old
        // layout. onFling touches this pair only when both slots are non-null.
        this.visibleImages[1] = null;
        // The rebuilt view shows the first image again, so the index starts there too.
        this.currentIndex = 0;
        
        super.onDestroyView();
    }
}
