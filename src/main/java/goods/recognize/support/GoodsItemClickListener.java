/*
 * Click handler for a result card's tv_bai_ke view: it builds a default search URL from the item
 * name, uses the item's baike URL instead when one exists, and opens the chosen URL in
 * GoodsRecognizeUrlActivity.
 */
package goods.recognize.support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bafenyi.goods_recognize.bean.GoodsInfo;
import com.bafenyi.goods_recognize.ui.GoodsRecognizeUrlActivity;

public class GoodsItemClickListener implements View.OnClickListener {

    public final  GoodsPagerAdapter adapter;
    public final GoodsInfo goodsInfo;

    public GoodsItemClickListener(GoodsPagerAdapter adapter, GoodsInfo goodsInfo) {
        this.adapter = adapter;
        this.goodsInfo = goodsInfo;
    }
    @Override
    public void onClick(View view) {
        // Uri.encode escapes the name so spaces and non-ASCII text survive as the word query
        // value.
        String url = "https://www.baidu.com/from=844b/s?word="+ Uri.encode(goodsInfo.getName()) +"&ts=9511177&t_kt=0&ie=utf-8&fm_kl=021394be2f&rsv_iqid=0695749030&rsv_t=b5cfhEXFxmkcHytZHVXr6mvfY%252FrNh58iYDS5UYaWwHzXbY5dQgzhq45Ahg&sa=ib&ms=1&rsv_pq=0695749030&rsv_sug4=9558&ss=100000000001&inputT=1898&tj=1";
        if (goodsInfo.getBaike_info()!=null)
            if (goodsInfo.getBaike_info().getBaike_url()!=null)
                url = goodsInfo.getBaike_info().getBaike_url();

        // The cast requires the adapter to have been built with an EndRecognizeCallback; any other
        // callback type throws ClassCastException here.
        EndRecognizeCallback callback = (EndRecognizeCallback)adapter.callback;
        // Taps that isFastClick flags launch nothing.
        if (!RecognizeUtils.isFastClick()) {
            Intent intent = new Intent(callback.activity, GoodsRecognizeUrlActivity.class);
            intent.putExtra("url", url);
            callback.activity.startActivity(intent);
        }
    }
}
