/*
 * Decides for a RecyclerView diff whether two camera files are the same entry, treating equal
 * name-path strings as the same item with the same content.
 */
package cn.com.jalnenor.neutal.adapter.mstar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import cn.com.jalnenor.neutal.model.bean.mstar.MstarCameraDevice;

public class DiffItemCallback extends DiffUtil.ItemCallback<MstarCameraDevice> {
    @Override
    public boolean areItemsTheSame(@NonNull MstarCameraDevice oldItem, @NonNull MstarCameraDevice newItem) {
        return oldItem.getStrNamePath().equals(newItem.getStrNamePath());
    }

    @Override
    public boolean areContentsTheSame(@NonNull MstarCameraDevice oldItem, @NonNull MstarCameraDevice newItem) {
        // Only the name path is compared, so an entry whose path is unchanged counts as unchanged
        // even if its image URL, time or selection differs.
        return oldItem.getStrNamePath().equals(newItem.getStrNamePath());
    }
}
