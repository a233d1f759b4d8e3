package eda.android.marcos.images;

import eda.android.marcos.R;

/**
 * 画像リソースクラス
 */
public class ImageResources
{

    /**
     * 画像のリソースID配列
     */
    public static final int[] imageResourceIds = new int[] {
        R.drawable.top_01,
        R.drawable.top_02,
        R.drawable.top_03,
        R.drawable.top_04,
        R.drawable.top_05
    };
}
