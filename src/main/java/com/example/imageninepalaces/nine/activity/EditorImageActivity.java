/*
 * Lets the user pick a picture, either from the system gallery or from a three-column grid of
 * bundled asset images, shows it in the editing view binding.edv, and saves that view's drawn
 * result to the photo album. Gallery picks come back through the result launcher, are decoded from
 * the returned URI and shown as a plain bitmap. Asset taps first copy the file into the external
 * cache directory, then show it as a round bitmap. Both ways of choosing set hasImage, which
 * saveImage checks before it writes anything. The select button and the title bar's right action
 * both go through PermissionKt.requestPermission with the same two media-read permissions, whose
 * last callback runs openGallery or saveImage.
 */
package com.example.imageninepalaces.nine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.beltatra.module_beltatra.utils.AssetsUtilKt;
import com.example.imageninepalaces.nine.adapter.MyAdapter;
import com.example.imageninepalaces.nine.databinding.ActivityEditorImageBinding;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jinmo.lib_base.model.BaseRvAdapter;
import com.jinmo.lib_base.model.BaseViewModel;
import com.jinmo.lib_base.model.BaseViewModelActivity;
import com.jinmo.module_permission.PermissionKt;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

public class EditorImageActivity extends BaseViewModelActivity<ActivityEditorImageBinding, BaseViewModel> {
    // set once an image has been chosen; saving is only allowed afterwards
    private boolean hasImage = false;
    /**
     * The launcher is registered as a field initializer, so registration happens while the
     * activity is being constructed; registerForActivityResult must be called before the activity
     * reaches STARTED.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled pick or a result without data leaves the view and hasImage unchanged.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Intent data = result.getData();
                    Uri uri = data.getData();
                    try {
                        // An IOException from opening the URI stream shows a toast, and hasImage
                        // keeps its previous value.
                        Bitmap bitmap = uriToBitmap(EditorImageActivity.this, uri);
                        binding.edv.setImageBitmap(bitmap);
                        hasImage = true;
                    } catch (IOException e) {
                        toastShort("图片加载失败");
                        e.printStackTrace();
                    }

                }
            });
    private MyAdapter myAdapter = new MyAdapter();

    @Override
    protected BaseViewModel createViewModel() {
        return new BaseViewModel();
    }

    @Override
    protected ActivityEditorImageBinding createViewBinding() {
        return ActivityEditorImageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        List<Pair<String, String>> list = new ArrayList<>();
        // Each pair holds a permission name and an empty string as its second value.
        list.add(new Pair<>(Manifest.permission.READ_MEDIA_IMAGES, ""));
        list.add(new Pair<>(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, ""));
        binding.bSelImg.setOnClickListener((view) -> {
            PermissionKt.requestPermission(this, list, "确定", "取消", () -> null, () -> {
                openGallery();
                return null;
            });

        });
        binding.rv.setAdapter(myAdapter);
        binding.rv.setLayoutManager(new GridLayoutManager(this, 3));
        List<String> typeImages = AssetsUtilKt.getImagePathsFromAssets(this, "editor_img");

        myAdapter.refreshData(typeImages, 0);
        myAdapter.setOnListClickListener(new BaseRvAdapter.OnListClickListener<String>() {
            @Override
            public void itemClick(View view, int position, String path) {
                hasImage = true;

                // The part of the asset path after the first slash is appended straight onto the
                // cache directory path, with no separator added, so "editor_img/a.png" gives the
                // cache directory's path followed directly by "a.png"; requireNonNull throws if
                // the external cache directory is unavailable.
                String newPath = Objects.requireNonNull(getExternalCacheDir()).getAbsoluteFile() + path.substring(path.indexOf("/") + 1);
                // The editing view changes only when the copy reports success.
                if (ResourceUtils.copyFileFromAssets(path, newPath)) {
                    binding.edv.setRoundImageBitmap(ImageUtils.getBitmap(newPath));
                }

            }

            @Override
            public boolean onItemLongClick(View view, int position, String bean) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        binding.tb.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                // Saving asks for the same two permissions that opening the gallery does.
                List<Pair<String, String>> list = new ArrayList<>();
                list.add(new Pair<>(Manifest.permission.READ_MEDIA_IMAGES, ""));
                list.add(new Pair<>(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, ""));
                PermissionKt.requestPermission(EditorImageActivity.this, list, "确定", "取消", () -> null, () -> {
                    saveImage();
                    return null;
                });
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
            }
        });
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intentActivityResultLauncher.launch(intent);
    }

    /**
     * openInputStream throws FileNotFoundException, a subclass of IOException, when the URI can't
     * be opened; decodeStream returns null for data it can't decode.
     */
    private Bitmap uriToBitmap(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        return bitmap;
    }

    private void saveImage() {
        // The bitmap is captured now, before the check, so the later save writes what the view
        // showed at the moment of the tap.
        Bitmap bitmap = binding.edv.getDrawnBitmap();
        if (hasImage) {
            showLoadingDialog();
            // The runnable runs on the main thread one second later, and the loading dialog stays
            // up for that delay.
            binding.getRoot().postDelayed(() -> {
                // save2Album returns the written file, and passing it to the media scanner makes
                // it visible in gallery apps.
                FileUtils.notifySystemToScan(ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG));
                toastShort("保存成功");
                hideLoadingDialog();
            }, 1000);
        }else {
            toastShort("选择图片");
        }

    }

}
