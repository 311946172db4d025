/*
 * Loads remote or local pictures into ImageViews through Glide: as circular avatars, as
 * centre-cropped images with fallback drawables, blurred, or in a view resized from the picture's
 * aspect ratio. Many of the loaders first HTML-decode the address. When the address lacks the text
 * "http" they prefix it with the string from UrlUtils().getAPIHTTP(), and getUrl applies the same
 * rule on its own. Two paths set view backgrounds from pictures that may carry nine-patch data:
 * one reads or fills a PNG cache under Constants.IMAGE_PATH through Glide, the other downloads on
 * a new thread and hands the bitmap back through a Handler. All methods are static and share no
 * state, and most wrap their work in a try block that only prints the exception.
 */
package com.selvibex.bansheng.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvibex.bansheng.R;
import com.selvibex.bansheng.net.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Has no fields, so calls from different screens interact only through Glide's own caches and the
 * shared image directory.
 */
public class ImageLoader {

    /**
     * Loads an avatar as a bitmap and shows it cropped to a circle. A relative path such as
     * "a/b.png" becomes the getAPIHTTP() prefix followed by "a/b.png". Empty text is left empty,
     * and any text containing "http" anywhere is used as it is.
     */
    public static void loadHead(Context context, ImageView view, String url) {
        try {
            // htmlDecode turns entities such as "&amp;" back into "&", so an address escaped for
            // HTML becomes a usable one.
            String mUrl = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
                mUrl = new UrlUtils().getAPIHTTP() + mUrl;
            }

            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar);
            Glide.with(context)
                    .asBitmap()
                    .load(mUrl)
                    .apply(options)
                    .into(new BitmapImageViewTarget(view) {
                        // Glide calls this only with the decoded bitmap; the placeholder and error
                        // avatars go through setDrawable instead, so they are shown without the
                        // circular crop.
                        @Override
                        protected void setResource(Bitmap bitmap) {
                            RoundedBitmapDrawable cc = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                            cc.setCircular(true);
                            view.setImageDrawable(cc);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same address rule and avatar fallback as loadHead, but the picture is shown centre-cropped
     * without rounding, and Glide chooses the resource type.
     */
    public static void loadHead2(Context context, ImageView view, String url) {
        try {
            String mUrl = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
                mUrl = new UrlUtils().getAPIHTTP() + mUrl;
            }

            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar);
            Glide.with(context)
                    .load(mUrl)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * General picture loader: centre crop, default_image while loading and on failure, and
     * DiskCacheStrategy.ALL so both the source data and the transformed result are kept on disk
     * for reuse.
     */
    public static void loadImage(Context context, ImageView view, String url) {
        try {
            String mUrl = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
                mUrl = new UrlUtils().getAPIHTTP() + mUrl;
            }

            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(mUrl)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical to loadImage except that the placeholder and error picture are the default avatar.
     */
    public static void loadImage2(Context context, ImageView view, String url) {
        try {
            String mUrl = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
                mUrl = new UrlUtils().getAPIHTTP() + mUrl;
            }

            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(mUrl)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets no placeholder, no error picture and no crop, so the view keeps its own scale type and
     * shows no picture of its own while loading or after a failure.
     */
    public static void loadImageNoDefault(Context context, ImageView view, String url) {
        try {
            String mUrl = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
                mUrl = new UrlUtils().getAPIHTTP() + mUrl;
            }

            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(mUrl)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the view's background from a picture that may be a nine-patch. The url argument only
     * names a cache file; ninePatchUrl is the download source. A cached file is decoded on the
     * calling thread. Otherwise Glide downloads the raw file, which is copied into the cache and
     * then decoded the same way.
     */
    public static void loadNinePatchImageNoDefault(Context context, ImageView view, String url, String ninePatchUrl) {
        try {
            String mUrl = EncodeUtils.htmlDecode(ninePatchUrl).toString();
            if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
                mUrl = new UrlUtils().getAPIHTTP() + mUrl;
            }

            //通过图片的url名称创建实地图片文件
            String cacheName = url.replace(new UrlUtils().getAPIHTTP(), "");
            // Each step keeps the second half minus the last character, turning length L into L -
            // 1 - L/2. A 60-character path drops to 29 here, skips the 40 and 30 checks, is cut to
            // 14 by the 20 check, and then passes the 15 check. Any name ends at 15 characters or
            // fewer.
            if (cacheName.length() > 50) {
                cacheName = cacheName.substring(cacheName.length() / 2, cacheName.length() - 1);
            }
            if (cacheName.length() > 40) {
                cacheName = cacheName.substring(cacheName.length() / 2, cacheName.length() - 1);
            }
            if (cacheName.length() > 30) {
                cacheName = cacheName.substring(cacheName.length() / 2, cacheName.length() - 1);
            }
            if (cacheName.length() > 20) {
                cacheName = cacheName.substring(cacheName.length() / 2, cacheName.length() - 1);
            }
            if (cacheName.length() > 15) {
                cacheName = cacheName.substring(cacheName.length() / 2, cacheName.length() - 1);
            }
            // The name always ends in .png whatever the source format; BitmapFactory detects the
            // real format from the bytes.
            String filePath = Constants.IMAGE_PATH + cacheName + ".png";

            //如果实地文件存在的话，直接从手机文件中读某张图片,否则的话从网络获取图片
            if (FileUtils.isFileExists(filePath)) {
                // getNinePatchChunk returns data only when the decoded file carries compiled
                // nine-patch information, so a plain picture takes the BitmapDrawable branch and
                // is simply stretched.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                byte[] chunk = bitmap.getNinePatchChunk();
                boolean result = NinePatch.isNinePatchChunk(chunk);
                if (result) {
                    // The empty Rect gives the nine-patch drawable zero padding.
                    view.setBackground(new NinePatchDrawable(bitmap, chunk, new Rect(), null));
                    Log.d("orange", "isNinePatchChunk");
                } else {
                    view.setBackground(new BitmapDrawable(bitmap));
                    Log.d("orange", "isNotNinePatchChunk");
                }
            } else {
                // asFile makes Glide hand over the downloaded source file itself rather than a
                // decoded image, and the copy below depends on that.
                Glide.with(context)
                        .asFile()
                        .load(mUrl)
                        .into(new CustomTarget<File>() {
                            // Runs when the request is cleared, for example with the context's
                            // lifecycle; the background is set to whatever placeholder Glide
                            // passes.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                view.setBackground(placeholder);
                            }

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                // the file as served: re-encoding the bitmap would drop its nine-patch chunk
                                if (FileUtils.copy(resource, new File(filePath))) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                    byte[] chunk = bitmap.getNinePatchChunk();
                                    boolean result = NinePatch.isNinePatchChunk(chunk);
                                    if (result) {
                                        NinePatchDrawable drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
                                        view.setBackground(drawable);
                                        Log.d("orange", "isNinePatchChunk");
                                    } else {
                                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                        view.setBackground(drawable);
                                        Log.d("orange", "isNotNinePatchChunk");
                                    }
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a local path or other model exactly as given, with no address rewriting, and makes it
     * circular like loadHead. Skipping both the memory cache and the disk cache means a file
     * replaced at the same path is read afresh on every call.
     */
    public static void loadHeadLocal(Context context, ImageView view, String url) {
        try {
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(new BitmapImageViewTarget(view) {
                        @Override
                        protected void setResource(Bitmap bitmap) {
                            RoundedBitmapDrawable cc = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                            cc.setCircular(true);
                            view.setImageDrawable(cc);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Local counterpart of loadImage with the same no-cache settings as loadHeadLocal; the bitmap
     * is shown centre-cropped, not rounded.
     */
    public static void loadImageLocal(Context context, ImageView view, String url) {
        try {
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Circular avatar using a drawable resource from the caller as placeholder and error picture.
     * Unlike loadHead, the address is not HTML-decoded, though the same prefix rule applies.
     */
    public static void loadHeadDefault(Context context, ImageView view, String url, int defaultHead) {
        try {
            String mUrl = url;
            if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                mUrl = new UrlUtils().getAPIHTTP() + url;
            }

            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(defaultHead)
                    .error(defaultHead);
            Glide.with(context)
                    .asBitmap()
                    .load(mUrl)
                    .apply(options)
                    .into(new BitmapImageViewTarget(view) {
                        @Override
                        protected void setResource(Bitmap bitmap) {
                            RoundedBitmapDrawable cc = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                            cc.setCircular(true);
                            view.setImageDrawable(cc);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Centre-cropped picture with the caller's fallback resource and no HTML decoding; Glide's
     * default disk caching applies because none is set.
     */
    public static void loadImageDefault(Context context, ImageView view, String url, int defaultImg) {
        try {
            String mUrl = url;
            if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                mUrl = new UrlUtils().getAPIHTTP() + url;
            }

            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(defaultImg)
                    .error(defaultImg);
            Glide.with(context)
                    .load(mUrl)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a centre-cropped bitmap with no placeholder, no error picture and no HTML decoding.
     */
    public static void loadImageCover(Context context, ImageView view, String url) {
        try {
            String mUrl = url;
            if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                mUrl = new UrlUtils().getAPIHTTP() + url;
            }

            RequestOptions options = new RequestOptions();
            Glide.with(context).asBitmap()
                    .load(mUrl)
                    .apply(options.centerCrop())
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the picture blurred by BlurTransformation with radius 20. bitmapTransform sets the
     * blur as the only transformation, so no crop is added and the view's scale type decides the
     * fit.
     */
    public static void loadImageGaoSi(Context context, ImageView view, String url) {
        try {
            String mUrl = url;
            if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                mUrl = new UrlUtils().getAPIHTTP() + url;
            }

            Glide.with(context).asBitmap().load(mUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(20))).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the view before loading. Its width becomes iWidth and its height follows the source
     * ratio: width 400 and height 300 with iWidth 200 give 200 by 150. When either source size is
     * 0, the view becomes an iWidth square.
     */
    public static void loadImageLiu(Context context, ImageView view, String url, int width, int height, int iWidth) {
        try {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (width == 0 || height == 0) {
                lp.width = iWidth;
                lp.height = iWidth;
                view.setLayoutParams(lp);
            } else {
                // Multiplying by 1.0f first makes the ratio a float division; with ints alone, 300
                // / 400 would be 0 and the height would be 0.
                lp.height = (int) (iWidth * (1.0f * height / width));
                lp.width = iWidth;
                view.setLayoutParams(lp);
            }
            int lpW = lp.width;
            int lpH = lp.height;

            // Address handling matches loadImage, and centreCrop then fills the resized box.
            String mUrl = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
                mUrl = new UrlUtils().getAPIHTTP() + mUrl;
            }

            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .asBitmap()
                    .load(mUrl)
                    .apply(options)
                    .into(view);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the address after the same HTML decoding and prefix rule the loaders use, for
     * callers that need it outside Glide. There is no try block here, so an exception from
     * decoding reaches the caller.
     */
    public static String getUrl(String url) {
        String mUrl = EncodeUtils.htmlDecode(url).toString();
        if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
            mUrl = new UrlUtils().getAPIHTTP() + mUrl;
        }
        return mUrl;
    }

    /**
     * Sets a LinearLayout's background from the picture at url, as a nine-patch when it carries
     * one. Each branch that sets a background also sets padding of 20, 10, 10 and 0 dp on left,
     * top, right and bottom. An empty url applies a bundled background at once; otherwise the
     * picture is fetched on a new thread and applied later on the calling thread.
     */
    public static void setNinePathImage(Context context, LinearLayout linearLayout, String url) {
        if (!StringUtils.isEmpty(url)) {

            // The no-argument Handler binds to the calling thread's Looper. This method must
            // therefore run on a thread that has one, such as the main thread, and handleMessage
            // then runs there, where views may be touched.
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // An arg1 of 1 marks a message from the download thread below; any other
                    // message is ignored.
                    if (msg.arg1 == 1) {
                        Bitmap netBitmap = msg.getData().getParcelable("bitmap");
                        if (netBitmap == null) {
                            return;
                        }
                        byte[] chunk = netBitmap.getNinePatchChunk();
                        boolean result = NinePatch.isNinePatchChunk(chunk);
                        //如果 bmpChunk 不为空，且是 有效的 .9图，则将其转换为 .9图
                        if (result) {
                            NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), netBitmap, chunk, new Rect(), null);
                            linearLayout.setBackground(drawable);
                            // dp2px converts by screen density, so at density 2 the padding is 40,
                            // 20, 20 and 0 pixels.
                            linearLayout.setPadding(ConvertUtils.dp2px(20), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(0));
                        } else {
                            linearLayout.setBackground(ImageUtils.bitmap2Drawable(netBitmap));
                            linearLayout.setPadding(ConvertUtils.dp2px(20), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(0));
                        }
                    }

                }
            };

            // Network I/O runs off the calling thread, and the result reaches the layout only
            // through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MyUrlUtils util = new MyUrlUtils();
                    //或得图片的实地址文件名
                    String strFileName = util.getFileNameFromUrl(url);
                    //通过图片的url名称创建实地图片文件
                    String filePath = Constants.IMAGE_PATH + strFileName;

                    URL picurl = null;
                    try {
                        picurl = new URL(url);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        // A malformed address ends the thread at once and leaves the background as
                        // it was.
                        return;
                    }
                    try {
                        HttpURLConnection conn = (HttpURLConnection) picurl.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();// 获得图片的数据流
                        // decodeStream reads the picture before the stream is closed; the same
                        // bitmap is then both saved and posted.
                        Bitmap bitmap = BitmapFactory.decodeStream(is);

                        is.close();
                        // The picture is written as PNG to the name from getFileNameFromUrl under
                        // Constants.IMAGE_PATH.
                        ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.PNG);

                        Message msg = new Message();
                        Bundle data = new Bundle();
                        // The bitmap travels as a Parcelable inside the Bundle, and the key
                        // "bitmap" must match the one read in handleMessage.
                        data.putParcelable("bitmap", bitmap);
                        msg.setData(data);
                        msg.arg1 = 1;
                        mHandler.sendMessage(msg);

                    } catch (IOException e) {
                        // An I/O failure sends no message, so the background stays unchanged.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // With an empty url, the bundled background and the same padding are set immediately
            // on the calling thread.
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_r15_44000000_lb_rt_rb));
            linearLayout.setPadding(ConvertUtils.dp2px(20), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(0));
        }
    }


}
