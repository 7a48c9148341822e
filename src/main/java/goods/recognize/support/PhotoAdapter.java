/*
 * Binds PhotoInfo items to grid cells and acts as the one click listener for all of them. Each
 * bound cell carries its PhotoInfo as its tag. That lets onClick find the tapped item, rewrite
 * every flag, record the path in the photo activity and redraw the grid.
 */
package goods.recognize.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.goods_recognize.bean.PhotoInfo;
import com.bafenyi.goods_recognize.ui.GoodsRecognizePhotoActivity;
import com.bafenyi.goods_recognize.ui.R;
import com.bumptech.glide.Glide;

import java.util.List;

/** The photo grid; a tap selects that photo alone. */
public class PhotoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The same list object as the activity's photoList, so refilling that list changes what
     * getItemCount sees.
     */
    public List<PhotoInfo> photos;
    public OnPhotoClickListener listener;

    public PhotoAdapter(List<PhotoInfo> photos, OnPhotoClickListener listener) {
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_goods_recognize, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoInfo info = photos.get(position);
        ImageView photo = holder.itemView.findViewById(R.id.iv_photo);
        Glide.with(photo.getContext()).load(info.getPath()).into(photo);
        // INVISIBLE keeps the check's space, so a cell keeps one layout whether chosen or not.
        holder.itemView.findViewById(R.id.iv_check).setVisibility(info.isSelect == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setTag(info);
        holder.itemView.setOnClickListener(this);
    }

    public interface OnPhotoClickListener {
    }

    @Override
    public void onClick(View view) {
        // The listener must be the activity's PhotoActivityCallback, as in GoodsItemClickListener.
        GoodsRecognizePhotoActivity activity = ((PhotoActivityCallback) listener).activity;
        for (PhotoInfo photo : photos) {
            // Compares by identity with the tag, so exactly one photo ends at 1 even if two share
            // a path.
            photo.setIsSelect(photo == view.getTag() ? 1 : 0);
        }
        activity.selectedPath = ((PhotoInfo) view.getTag()).getPath();
        activity.confirmButton.setBackgroundResource(R.drawable.bg_photo_s_goods_recognize);
        // A full rebind clears the old check as well as drawing the new one.
        notifyDataSetChanged();
    }
}
