/*
 * Shows one of twelve frame images over a fixed wall background in a picture border view, places
 * four marker points for the chosen id, and lets the user fill the frame with a photo. The id
 * arrives through initView, which finishes the activity when the id or its position data is
 * missing. When both are present, it decodes the two bitmaps, sizes the frame and sets the
 * markers. The select button asks for storage permission, then opens a single-image picker whose
 * result becomes the content bitmap.
 */
package com.beltatra.module_beltatra.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.beltatra.module_beltatra.entity.XKEntityKt;
import com.garrelin.module_garrelin.R;
import com.garrelin.module_garrelin.databinding.ActivityPictureBorderBinding;
import com.jinmo.lib_base.model.BaseViewModel;
import com.jinmo.lib_base.model.BaseViewModelActivity;
import com.jinmo.module_permission.PermissionGroup;
import com.jinmo.module_permission.PermissionKt;
import com.luck.picture.lib.entity.LocalMedia;
import com.picture.select.PictureSelectUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PictureBorderActivity extends BaseViewModelActivity<ActivityPictureBorderBinding, BaseViewModel> {

    /**
     * Twelve frame drawables, picked by list position.
     */
    private List<Integer> pictureIds = Arrays.asList(R.drawable.aa1,
            R.drawable.aa2, R.drawable.aa3, R.drawable.aa4,
            R.drawable.aa5, R.drawable.aa6, R.drawable.aa7,
            R.drawable.aa8, R.drawable.aa9, R.drawable.aa10,
            R.drawable.aa11, R.drawable.aa12);

    @Override
    protected BaseViewModel createViewModel() {
        return new BaseViewModel();
    }

    @Override
    protected ActivityPictureBorderBinding createViewBinding() {
        return ActivityPictureBorderBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // -1 is the fallback when no "ID" is passed, so returning early avoids calling get(-1) on
        // the list below.
        final int id = getInt("ID", -1);
        if (id == -1) {
            finish();
            return;
        }
        // A null result ends the activity before any bitmap is decoded.
        final List<List<Integer>> positionData = XKEntityKt.getPositionData(id);
        if (positionData == null) {
            finish();
            return;
        }
        // The same id indexes both this list and the position data, which has ids 0 to 11 only.
        final int drawableId = pictureIds.get(id);

        Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yunchuan_pf_wall_1);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);

        binding.pictureBorderView.setBackgroundBitmap(backgroundBitmap);
        // The frame width is fixed in dp and its height follows the frame image's aspect ratio,
        // e.g. a 600x800 bitmap gives 0.75 and a height of 400 dp.
        float widthDp = 300;
        float pictureWHScale = (float) bitmap.getWidth() / bitmap.getHeight();
        float heightDp = widthDp / pictureWHScale;
        binding.pictureBorderView.setFrameSizeDp(widthDp, heightDp);
        binding.pictureBorderView.setBorderBitmap(bitmap);

        // Needs at least four entries, each with at least two values; the first value is x, the
        // second is y, and both are converted to float.
        PointF[] markerPoints = new PointF[]{
                new PointF(positionData.get(0).get(0), positionData.get(0).get(1)),
                new PointF(positionData.get(1).get(0), positionData.get(1).get(1)),
                new PointF(positionData.get(2).get(0), positionData.get(2).get(1)),
                new PointF(positionData.get(3).get(0), positionData.get(3).get(1))
        };
        binding.pictureBorderView.setMarkerPoints(markerPoints);
        binding.selectBtn.setOnClickListener((view) -> {
            // The picker is opened only from inside the second callback; the first one does
            // nothing.
            PermissionKt.requestPermission(PictureBorderActivity.this, PermissionGroup.INSTANCE.getSTORAGE_MANAGE_EXTERNAL(), "同意", "拒绝", () -> null, () -> {
                PictureSelectUtilsKt.selectPicture(PictureBorderActivity.this, new Function1<ArrayList<LocalMedia>, Unit>() {
                    @Override
                    public Unit invoke(ArrayList<LocalMedia> localMedia) {
                        // Only the first picked item is decoded from its real file path, replacing
                        // any earlier content bitmap.
                        Bitmap bitmap = BitmapFactory.decodeFile(localMedia.get(0).getRealPath());
                        binding.pictureBorderView.setContentBitmap(bitmap);
                        return null;
                    }
                }, 1, 1);
                return null;
            });
        });
    }
}
