/*
 * RecyclerView adapter listing photo folders, each row showing a cover thumbnail, name, item
 * count, selection check and video badge. It shares its folders list with
 * PhotoFolderClickListener, which changes the selection flags and calls notifyDataSetChanged. Each
 * bind attaches a new PhotoFolderClickListener carrying the adapter and row position, and that
 * listener reaches the folder popup and photo activity through this adapter's listener field when
 * it is set.
 */
package goods.recognize.support;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.goods_recognize.photoutil.MediaSelectorFolder;
import com.bafenyi.goods_recognize.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MediaFolderAdapter extends RecyclerView.Adapter {
    public List<MediaSelectorFolder> folders;
    public OnFolderSelectListener listener;

    /**
     * A null list is allowed and counts as zero rows, so onBindViewHolder is not called.
     */
    public MediaFolderAdapter(@Nullable List<MediaSelectorFolder> data) {
        this.folders = data;
    }

    @Override
    public int getItemCount() {
        return this.folders != null ? this.folders.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FolderViewHolder instances.
        MediaFolderAdapter.FolderViewHolder folderViewHolder = (MediaFolderAdapter.FolderViewHolder)holder;
        // Only a non-null cover path starts a load; the placeholder and error image are the same
        // background icon, with full disk caching and no animation.
        if (this.folders.get(position).coverPath != null) {
            RequestOptions options = new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_image_background_goods_recognize).error(R.mipmap.icon_image_background_goods_recognize).diskCacheStrategy(DiskCacheStrategy.ALL);

            RequestBuilder<Bitmap> request = Glide.with(folderViewHolder.itemView.getContext()).asBitmap().apply(options);
            request.load(this.folders.get(position).coverPath);
            request.into(folderViewHolder.thumbnail);
        }

        folderViewHolder.checkIcon.setVisibility(View.VISIBLE);
        // The label uses the full mediaList size, so 12 entries show 12, as many as the photo grid
        // shows for that folder.
        String count = String.valueOf(this.folders.get(position).mediaList.size());
        folderViewHolder.countText.setText(folderViewHolder.itemView.getContext().getString(R.string.how_match_open_goods_recognize, count));
        folderViewHolder.titleText.setText(this.folders.get(position).name);
        // Setting the check icon in both branches matters because rows are recycled: only selected
        // folders show the check, and others keep its space as INVISIBLE.
        if (this.folders.get(position).isSelected) {
            folderViewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            folderViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }

        // GONE rather than INVISIBLE collapses the badge's space for non-video folders.
        folderViewHolder.videoTypeIcon.setVisibility(this.folders.get(position).isVideo ? View.VISIBLE : View.GONE);
        // The listener captures the bound position, which it uses to index both the adapter's
        // folders and the activity's folderList.
        folderViewHolder.itemView.setOnClickListener(new PhotoFolderClickListener(this, position));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_folder_recognize_photo, parent, false);
        return new MediaFolderAdapter.FolderViewHolder(view);
    }

    /**
     * Looks up the five row views once per holder so binding does no findViewById calls.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleText;
        public TextView countText;
        public ImageView checkIcon;
        public ImageView videoTypeIcon;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.bindViews(itemView);
        }

        public final void bindViews(View itemView) {
            this.thumbnail = itemView.findViewById(R.id.iv_left);
            this.titleText = itemView.findViewById(R.id.tv_title);
            this.countText = itemView.findViewById(R.id.tv_count);
            this.checkIcon = itemView.findViewById(R.id.iv_check);
            this.videoTypeIcon = itemView.findViewById(R.id.iv_video_type);
        }
    }
}
