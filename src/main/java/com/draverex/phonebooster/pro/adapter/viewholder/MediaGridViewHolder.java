/*
 * Shows one thumbnail cell of a three-column grid and provides the app-icon loader that other
 * holders call. bind loads the image, shows the video marker, the size, the collect mark and the
 * selection mark, then sets left and right margins from the cell's column. loadAppIcon resolves an
 * icon through getAppDrawable, which tries a weak in-memory cache, then AppInstallReceiver, then
 * the PackageManager. A found icon is saved once to a file and drawn with rounded corners; when
 * none is found, the saved file is loaded through Glide.
 */
package com.draverex.phonebooster.pro.adapter.viewholder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.draverex.phonebooster.pro.adapter.expand.ExpandItemViewHolder;
import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver;
import com.atn.smart.cleanmaster.R;
import com.bumptech.glide.Glide;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;
import com.pelrivik.android.base.utils.BitmapUtils;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.ImageLoader;

import ad.util.CommonUtils;
import com.pelrivik.android.base.utils.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MediaGridViewHolder extends ExpandItemViewHolder {
    /**
     * Equals 3 dp times 2, divided by 3. If 3 dp is 9 px, this is 6 px, the horizontal margin each
     * cell gives up in bind.
     */
    private final float thumbnailMargin = CommonUtils.dpToPx(HandlerHelper.getInstance().getContext(), 3) * 2 * 1.0f / 3f;

    private View itemView;
    private View parentView;
    private ImageView mediaImage;
    private ImageView videoIcon;
    private TextView videoTime;
    private ImageView selectIcon;
    private BaseRecyclerAdapter.OnItemClickListener itemListener;
    private ImageView collectIcon;
    private ImageView appIcon;
    private int mode;

    /**
     * Resolved once when the class loads, under the app's private files directory, so
     * HandlerHelper must already hold a context by then.
     */
    private final static String iconCacheDir = HandlerHelper.getInstance().getContext().getFilesDir() + File.separator + "app_icon";
    /**
     * Shared by every caller of getAppDrawable and keyed by package name. The weak references let
     * unused drawables be collected; the next lookup then loads them again.
     */
    private static Map<String, WeakReference<Drawable>> iconCache = new HashMap<>();

    public MediaGridViewHolder(int mode) {
        this.mode = mode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_media;
    }

    @Override
    public void bindViews(View root) {
        itemView = root;
        parentView = root.findViewById(R.id.parentView);
        mediaImage = root.findViewById(R.id.item_media);
        videoIcon = root.findViewById(R.id.item_video_icon);
        videoTime = root.findViewById(R.id.item_video_time);
        selectIcon = root.findViewById(R.id.item_select_media);
        collectIcon = root.findViewById(R.id.collectIcon);
        appIcon = root.findViewById(R.id.iv_app_icon);
    }

    @Override
    public void bind(Object object, int groupIndex, int childIndex) {
        if (object instanceof Media) {
            // Both listeners are replaced on each bind, so they capture the current object and
            // group index. Each tags the clicked view so the listener can tell a cell tap from a
            // tap on the selection mark.
            itemView.setOnClickListener(v -> {
                if (!ClickGuard.isFastClick()) {
                    v.setTag("TAG_VIEW");
                    itemListener.onItemClick(v, object, groupIndex);
                }
            });
            selectIcon.setOnClickListener(v -> {
                if (!ClickGuard.isFastClick()) {
                    v.setTag("TAG_CHECKBOX");
                    itemListener.onItemClick(v, object, groupIndex);
                }
            });
            Media data = (Media) object;
            // Every media item loads its thumbnail from its path, whatever its type.
            ImageLoader.loadImage(data.path, mediaImage);
            if (data.isVideo()) {
                videoIcon.setVisibility(View.VISIBLE);
            }

            if (data.isImage()) {
                videoIcon.setVisibility(View.GONE);
            }
            // This text view, despite its name, receives the file size, not a duration.
            videoTime.setText(CommonHelper.formatSize(data.size));
            collectIcon.setVisibility(data.isCollect ? View.VISIBLE : View.GONE);
            if (data.isSelect) {
                selectIcon.setImageResource(R.drawable.choose);
            } else {
                selectIcon.setImageResource(R.drawable.svg_adopt);
            }
            // Any mode other than 1 shows the app that owns the media, with corners of 6 dp.
            if (mode != 1) {
                appIcon.setVisibility(View.VISIBLE);
                loadAppIcon(appIcon, data.pkgName, 6);
            }
            // Spread the spacing over the three grid columns
            int columnIndex = childIndex % 3;
            // The cast expects layout params from GridLayoutManager. A mismatch throws and is only
            // logged, leaving the margins as they were.
            try {
                ViewGroup.MarginLayoutParams lp = (GridLayoutManager.LayoutParams) parentView.getLayoutParams();
                // With a 6 px margin, column 0 gets 0 left and 6 right, column 1 gets 3 and 3, and
                // column 2 gets 6 and 0. Each cell gives up 6 px, both inner gaps are 9 px, and
                // the outer edges get none. This assumes childIndex counts from the first cell of
                // the row.
                if (columnIndex == 0) {
                    lp.leftMargin = 0;
                    lp.rightMargin = (int) thumbnailMargin;
                } else if (columnIndex == 1) {
                    lp.leftMargin = lp.rightMargin = (int) (thumbnailMargin / 2f);
                } else if (columnIndex == 2) {
                    lp.leftMargin = (int) thumbnailMargin;
                    lp.rightMargin = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void recycle() {

    }

    /**
     * Loads pkgName's icon into view with corners of rx dp. A resolved icon is turned into a
     * bitmap, saved once as a file named after the package, then drawn into a new bitmap of the
     * same size and config through a clamped BitmapShader, so only the rounded rectangle is
     * painted. When no icon resolves, the saved file is loaded instead; with neither, the view is
     * left unchanged.
     */
    public static void loadAppIcon(ImageView view, final String pkgName, final int rx) {
        Drawable drawable = null;
        Bitmap bitmap = null;
        // Lookup errors are logged and treated as no icon, which sends control to the saved-file
        // branch.
        try {
            drawable = getAppDrawable(HandlerHelper.getInstance().getContext().getPackageManager(), pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (drawable != null) {
            /* drawable 转 bitmap */
            Bitmap drawbmp = BitmapUtils.drawableToBitmap(drawable);
            // The copy is written only for a usable bitmap and a non-empty package name, because
            // the name forms the file name.
            if (drawbmp != null && !drawbmp.isRecycled() && !TextUtils.isEmpty(pkgName)) {
                // Save a copy of the icon to the cache directory
                String path = iconCacheDir + File.separator + pkgName + ".jpg";
                File file = new File(path);
                // An existing file is never rewritten, so the first copy saved for a package is
                // kept.
                if (!file.exists()) {
                    File dir = new File(iconCacheDir);
                    // If the directory cannot be created, only the save is skipped; the icon is
                    // still shown.
                    if (dir.exists() || dir.mkdirs()) {
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            drawbmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            if (drawbmp != null) {
                // Rounding draws into a new bitmap, leaving drawbmp and the saved copy with square
                // corners.
                bitmap = Bitmap.createBitmap(drawbmp.getWidth(), drawbmp.getHeight(), drawbmp.getConfig());
                Canvas canvas = new Canvas(bitmap);

                Paint paint = new Paint(); // 新建一个画笔
                paint.setShader(new BitmapShader(drawbmp, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP)); // 创建一个BitmapShader,
                // Shader.TileMode.CLAMP 会对（raw）图片的四边进行填充。
                paint.setAntiAlias(true); // 设置抗锯齿
                RectF rect = new RectF(0, 0, drawbmp.getWidth(), drawbmp.getHeight());
                float radius = DensityUtils.dpToPx(rx);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        } else {
            // No installed icon: fall back to the cached file
            if (!TextUtils.isEmpty(pkgName)) {
                String path = iconCacheDir + File.separator + pkgName + ".jpg";
                File file = new File(path);
                if (file.exists()) {
                    try {
                        // The saved file holds the bitmap from before rounding, and Glide loads it
                        // with centre crop.
                        Glide.with(view).asDrawable().centerCrop().load(file).into(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the icon for packageName, or null if none is found. A live cached entry returns at
     * once. Otherwise AppInstallReceiver is asked first, and the PackageManager is used only when
     * it returns null. Any throwable is logged, and the result is then whatever icon had been
     * found so far.
     */
    public static Drawable getAppDrawable(PackageManager pm, String packageName) {
        Drawable icon = null;
        WeakReference<Drawable> reference = iconCache.get(packageName);
        if (reference != null) {
            icon = reference.get();
            if (icon != null) {
                return icon;
            }
        }

        try {
            icon = AppInstallReceiver.getAppIcon(packageName);
            if (icon == null) {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and the outer catch turns that into a null result.
                PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
                if (pkgInfo == null) {
                    return null;
                }
                ApplicationInfo appInfo = pkgInfo.applicationInfo;
                if (appInfo == null) {
                    return null;
                }
                Resources res = pm.getResourcesForApplication(packageName);
                if (res != null) {
                    // appInfo.icon is a resource id inside the other app's resources, so it is
                    // read through res rather than this app's context.
                    int iconId = appInfo.icon;
                    try {
                        icon = res.getDrawable(iconId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        // Only non-null icons are cached, so a miss is looked up again on every call.
        if (icon != null) {
            iconCache.put(packageName, new WeakReference<>(icon));
        }

        return icon;
    }
}
