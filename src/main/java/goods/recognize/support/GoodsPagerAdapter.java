/*
 * ViewPager adapter that turns each recognized item into a card showing its name, similarity
 * percentage and image, and wires the card's tv_bai_ke view to a GoodsItemClickListener. It keeps
 * views parallel to goodsList, one slot per item, filled when a page is instantiated and nulled
 * when it is destroyed, so PageChangeHelper can look up live card layouts by position.
 */
package goods.recognize.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bafenyi.goods_recognize.bean.GoodsInfo;
import com.bafenyi.goods_recognize.ui.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GoodsPagerAdapter extends PagerAdapter implements ScrollableAdapter {
    public Context context;
    public List<GoodsInfo> goodsList;
    public List<View> views;
    public  GoodsPagerCallback callback;

    public GoodsPagerAdapter(Context context, List<GoodsInfo> goodsList, GoodsPagerCallback callback) {
        this.context = context;
        this.goodsList = goodsList;
        this.callback = callback;
        // Pre-filling with nulls gives views one slot per item, so set(position) works for every
        // page the pager asks for.
        views = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            views.add(null);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot drops the reference to the removed page, so lookups at this position
        // see null until it is rebuilt.
        views.set(position, null);
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    /**
     * Marker type; GoodsItemClickListener casts the stored callback to EndRecognizeCallback.
     */
    public interface GoodsPagerCallback{

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_goods_recognize_info, container, false);
        container.addView(view);
        GoodsInfo goodsInfo =  goodsList.get(position);
        TextView tv_bai_ke,tv_name,tv_score;
        ImageView iv_src;
        tv_bai_ke = view.findViewById(R.id.tv_bai_ke);
        tv_name = view.findViewById(R.id.tv_name);
        tv_score = view.findViewById(R.id.tv_score);
        iv_src = view.findViewById(R.id.iv_src);

        // Adding 0.005 before scaling makes the int cast round to the nearest percent: a score of
        // 0.876 gives 88.1 and shows 88% rather than 87%.
        double baifenbi = (goodsInfo.getScore()+0.005)*100d;

        tv_score.setText("相似度："+(int)baifenbi+"%");
        tv_name.setText(goodsInfo.getName());
        // Without a baike image URL the card falls back to the bundled error icon.
        if (goodsInfo.getBaike_info()!=null&&goodsInfo.getBaike_info().getImage_url()!=null) {
            String url = goodsInfo.getBaike_info().getImage_url();
            Glide.with(this.context).load(url).into(iv_src);
        }else
        {
            iv_src.setImageResource(R.mipmap.icon_goods_error_goods_recognize);
        }
        tv_bai_ke.setOnClickListener(new GoodsItemClickListener(this, goodsInfo));
        ConstraintLayout scareLayout = view.findViewById(R.id.cl_scare);
        // The slot stores the inner cl_scare layout, not the whole page view, so scroll code
        // receives that layout.
        views.set(position, scareLayout);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
