/*
 * Runs the top screen: a header and three tabs, where a touch-down on any of them replaces the
 * fragment in the content area. onCreate decodes the gallery bitmaps once into a list, adds the
 * first gallery, and asks the user to turn on location when GPS is off. Touching the header builds
 * a new GalleryFragment over that same list. Each tab first plays its image animation and then
 * shows its own fragment. showTab removes the content view's touch listener before every swap.
 * Only GalleryFragment installs it again, so swipes act on the content only while a gallery is
 * shown. onDestroy recycles the bitmaps and stops location updates.
 */
package eda.android.marcos.top;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import eda.android.marcos.AnimatedFragment;
import eda.android.marcos.PortraitActivity;
import eda.android.marcos.R;
import eda.android.marcos.login.WebLoginFragment;
import eda.android.marcos.images.ImageResources;
import eda.android.marcos.c.LocationSettingsDialog;
import eda.android.marcos.c.LocationTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * TOPアクティビティ
 */
public class TopActivity extends PortraitActivity implements OnTouchListener
{
    /**
     * ログ用タグ
     */
    static final String TAG = TopActivity.class.getSimpleName();
    
    /**
     * ビュールート
     */
    private View rootView = null;

    /**
     * ヘッダーVIEW
     */
    private ImageView headerView = null;

    /**
     * ジュエリータブVIEW
     */
    private ImageView jewelryTab = null;
    
    /**
     * 店舗案内タブVIEW
     */
    private ImageView shopInfoTab = null;
    
    /**
     * ギャランティタブVIEW
     */
    private ImageView guaranteeTab = null;
    
    /**
     * フッターVIEW
     */
    private ImageView footerView = null;
    
    /**
     * タブ画像アニメーション
     */
    private TransitionDrawable tabTransition = null;
    
    /**
     * 画像Bitmapリスト
     */
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    
    /**
     * コンテントビュー
     */
    private View contentView = null;

    /**
     * 位置情報トラッカー
     */
    private LocationTracker locationTracker = null;

    /**
     * タブの表示
     */
    private void showTab(int viewId)
    {
        //フラグメントトランザクション取得
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        //コンテントタッチ無効化
        this.contentView.setOnTouchListener(null);

        //フラグメント差し替え
        AnimatedFragment fragment = null;
        
        //レイアウトIDの判定で表示切替
        if (R.id.activity_top_header == viewId) {
            //ヘッダーはギャラリー
            fragment = new GalleryFragment(this.bitmaps);
        } else if (R.id.activity_top_tab_jewelry == viewId) {
            //ジュエリータブはジュエリーへ
            this.startTabTransition(this.jewelryTab);
            fragment = new eda.android.marcos.jewelry.WebViewFragment();
        } else if (R.id.activity_top_tab_shopinfo == viewId) {
            //店舗案内へ
            this.startTabTransition(this.shopInfoTab);
            fragment = new eda.android.marcos.shopinfo.WebViewFragment();
        } else if (R.id.activity_top_tab_guarantee == viewId) {
            this.startTabTransition(this.guaranteeTab);
            fragment = new WebLoginFragment();
        }
        
        //フラグメント設定
        if (null == fragment) {
            //対象無し
            fragmentTransaction.commit();
        } else {
            //中身を差し替える
            fragmentTransaction.replace(R.id.activity_top_content, fragment, TopActivity.TAG);
            
            //トランジション指定
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Each replacement goes on the back stack, so onBackPressed returns to the previous
            // fragment. The branch above, where no fragment matched, commits an empty transaction
            // and adds nothing.
            fragmentTransaction.addToBackStack(null);
            
            //フラグメント変更を適用
            fragmentTransaction.commit();
            
            //タブの面を無効化
            this.invalidateTabs();
        }
    }
    
    /**
     * タブのトランジションを行う
     */
    private void startTabTransition(ImageView tabView)
    {
        //アニメーションに必要なTransitionDrawableを取得
        this.tabTransition = (TransitionDrawable)tabView.getDrawable();

        //クロスフェードを有効にしアニメーション
        this.tabTransition.setCrossFadeEnabled(true);
        // This cast requires the tab's drawable to be a TransitionDrawable. startTransition(0)
        // jumps straight to the second layer, and reverseTransition then fades back to the first
        // layer over 2000 ms, so each tap gives a highlight that fades out.
        this.tabTransition.startTransition(0);
        this.tabTransition.reverseTransition(2000);
    }
    
    /**
     * タブの面のinvalidate(面の再描画)
     */
    private void invalidateTabs()
    {
        // Called after every tab switch and back press. The footer is redrawn together with the
        // three tabs.
        this.jewelryTab.invalidate();
        this.shopInfoTab.invalidate();
        this.guaranteeTab.invalidate();
        this.footerView.invalidate();
    }
    
    /**
     * タブ選択外の動作にタッチリスナーを設定
     */
    public void setContentTouchListener(OnTouchListener listener)
    {
        // GalleryFragment calls this while building its views, and showTab clears the listener
        // again before each fragment swap.
        this.contentView.setOnTouchListener(listener);
    }
    
    /**
     * アクティビティ復帰時
     */
    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data)
    {
        //リクエストコードで区別
        if (16 == requestCode) {
            // Request code 16 is the one the location prompt in onCreate uses. Its result is only
            // logged.
            Log.d(TAG, "トップ");
        } else if (32 == requestCode) {
            Log.d(TAG, "ログイン");
            
            // GPS is checked again after returning, and the login prompt repeats while it stays
            // off; the tracker made at creation re-reads the settings.
            if (false == this.locationTracker.isGpsEnabled()) {
                new LocationSettingsDialog(
                                this,
                 "\"jewelapp\"はGUARANTEEログインに位置情報を利用します。\nログインするには、位置情報サービスをオンにしてください。",
                                null,
                                32);
            }
        }
    }
    
    /**
     * バックキー押下時
     */
    @Override
    public void onBackPressed()
    {
        //バックスタックに遷移があれば戻る
        super.onBackPressed();
        
        //タブの面を無効化
        this.invalidateTabs();
    }
    
    /**
     * 生成時
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        //コンテント設定
        this.setContentView(R.layout.activity_top);
        
        //ビューの取得
        while (null == this.rootView) {
            this.rootView = findViewById(R.id.activity_top_root);
        }

        //ヘッダーをセット
        this.headerView = this.rootView.findViewById(R.id.activity_top_header);
        // The activity itself handles touches on the header and the three tabs. The footer gets no
        // listener, so touching it changes nothing.
        this.headerView.setOnTouchListener(this);
        
        //ジュエリータブをセット
        this.jewelryTab = this.rootView.findViewById(R.id.activity_top_tab_jewelry);
        this.jewelryTab.setOnTouchListener(this);

        //店舗案内タブをセット
        this.shopInfoTab = this.rootView.findViewById(R.id.activity_top_tab_shopinfo);
        this.shopInfoTab.setOnTouchListener(this);
        
        //ギャランティタブをセット
        this.guaranteeTab = this.rootView.findViewById(R.id.activity_top_tab_guarantee);
        this.guaranteeTab.setOnTouchListener(this);
        
        //フッターをセット
        this.footerView = this.rootView.findViewById(R.id.activity_top_footer);
        
        //コンテントセット
        this.contentView = this.findViewById(R.id.activity_top_content);
        
        //フラグメントトランザクション取得
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        //画像読み込み
        for (int index = 0; index < ImageResources.imageResourceIds.length; index++) {
            // Retries an image once when it fails to decode; one that fails again is left out, so
            // the list can hold fewer bitmaps than there are resource ids.
            boolean succeeded = false;
            boolean retried = false;
            while (false == succeeded) {
                try {
                    //読み込み
                    Bitmap original = BitmapFactory.decodeResource(
                                            this.getResources(),
                                            ImageResources.imageResourceIds[index]);
                    this.bitmaps.add(original);
                    succeeded = true;
                } catch (OutOfMemoryError e) {
                    //GCを準備
                    System.gc();
                    // System.gc only requests a collection. The retry decodes again whether or not
                    // any memory was freed.
                    Log.e(TopActivity.TAG, e.getMessage());
                    if (retried) {
                        // break leaves only the while loop, so the for loop goes on with the next
                        // resource id.
                        break;
                    }
                    retried = true;
                }
            }
        }
        
        //ギャラリーフラグメントを追加
        fragmentTransaction.add(
                R.id.activity_top_content, new GalleryFragment(this.bitmaps), TopActivity.TAG);
         
        //トランジション指定
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        
        //フラグメント設定
        fragmentTransaction.commit();

        //位置情報設定を促す
        this.locationTracker = new LocationTracker(this);
        // The tracker is kept in a field because onActivityResult checks it again and onDestroy
        // stops its updates.
        if (false == locationTracker.isGpsEnabled()) {
            new LocationSettingsDialog(
                            this,
                                        "\"jewelapp\"で位置情報を利用できるようにするには、位置情報サービスをオンにしてください",
                            null,
                            16);
        }
    }
    
    /**
     * 破棄時
     */
    @Override
    public void onDestroy()
    {
        //全BITMAP解放
        for (Bitmap bitmap : this.bitmaps) {
            //画像解放
            bitmap.recycle();
        }
        // After recycling, these bitmaps can no longer be drawn by any gallery that still holds
        // them. The list is then emptied and dropped.
        this.bitmaps.clear();

        //コレクション解放
        this.bitmaps = null;

        // GPS updates end with the activity.
        this.locationTracker.removeUpdates();
        
    	super.onDestroy();
    }
    
    /**
     * 開始時
     */
    @Override
    public void onStart()
    {
        super.onStart();
    }
    
    /**
     * 停止時
     */
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    /**
     * タッチ時
     */
    @Override
    public boolean onTouch(View targetView, MotionEvent event)
    {
        //イベントIDを取得
        int viewId = targetView.getId();
        
        //アクションの種別で分岐
        switch (event.getAction()) {
        // Acting on ACTION_DOWN switches the content as soon as a finger lands, without waiting
        // for release. Returning true for every event keeps the rest of the gesture coming to this
        // listener.
        case MotionEvent.ACTION_DOWN:
            //フラグメントの表示切替
            this.showTab(viewId);
            break;
        }
        return true;
    }
}
