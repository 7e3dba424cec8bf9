/*
 * Shows one collage cell holding the first Uri of CollageEditingActivity.selectedUris, and lets
 * the user edit it, drag it or restyle it. It also hosts the static Uri-to-path helpers that
 * TripleCollageFragment calls. onCreateView resolves the Uri through getPathFromUri and uses the
 * result to pick a path-based or a Uri-based Glide load. A tap records the cell in
 * CollageEditingActivity.pendingPath and outputUri, then starts ImageEditActivity with request
 * code 20. onActivityResult reads those same statics back, together with isEnabled, to put the
 * edited Uri into the list and the view. A long press starts a drag whose DragData local state
 * tells onDrag which view to swap with.
 */
package app.collage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.util.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.TouchImageView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

//1:1
public class SingleCollageFragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    //Variable...
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    public View rootView;

    public LinearLayout container;
    /**
     * Backdrop view behind the cell, changed only through setBackgroundImage.
     */
    public ImageView background;
    public TouchImageView image1;
    /**
     * Background of image1. Because image1 clips to its outline on API 21 and above, changing this
     * drawable's radius also rounds the visible image corners.
     */
    public GradientDrawable cornerDrawable;

    // Resolves a document/content/file Uri to a file path, copying the content locally where needed.
    @SuppressLint("NewApi")
    public static String getPathFromUri(Context mContext, Uri uri) {
        // Set only in the media documents branch, where it selects which MediaStore table is
        // queried.
        Uri contentUri = null;
        // Document Uris need API 19, so on older devices every Uri skips to the content or file
        // scheme checks below.
        final boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        String filePath = "";
        if (isKitKat && DocumentsContract.isDocumentUri(mContext, uri)) {
            String wholeID;
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // A document id such as primary:DCIM/a.jpg gives type primary and wholeID
                // /DCIM/a.jpg, which is then joined to a storage root.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                wholeID = "/" + split[1];
                // The condition itself assigns filePath, so the primary-storage candidate is
                // tested on disk first. When it is absent, the SECONDARY_STORAGE root is tried
                // next, then the EXTERNAL_STORAGE root, and that last one is used without an
                // existence check.
                if ("primary".equalsIgnoreCase(type) && fileExists(filePath = Environment.getExternalStorageDirectory() + wholeID)) {
                    filePath = Environment.getExternalStorageDirectory() + wholeID;
                } else {
                    String secondaryPath = System.getenv("SECONDARY_STORAGE") + wholeID;
                    if (fileExists(secondaryPath)) {
                        filePath = secondaryPath;
                    } else {
                        String externalPath = System.getenv("EXTERNAL_STORAGE") + wholeID;
                        filePath = externalPath;
                    }
                }
                if (filePath != "") {
                    return filePath;
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Below API 23 the download document id is treated as a raw path or a numeric
                // download id. From API 23 on, the display name is tried first and the id only
                // after that.
                int currentapiVersion = Build.VERSION.SDK_INT;
                if (currentapiVersion < 23) {
                    String id = DocumentsContract.getDocumentId(uri);
                    currentapiVersion = Build.VERSION.SDK_INT;
                    // A raw: id already carries the full path, so
                    // raw:/storage/emulated/0/Download/a.jpg yields
                    // /storage/emulated/0/Download/a.jpg.
                    if (id.startsWith("raw:")) {
                        return id.replaceFirst("raw:", "");
                    }
                    Uri downloadUri;
                    try {
                        // A non-numeric id throws NumberFormatException here and leaves
                        // downloadUri null, so the method falls through to its final return null.
                        downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        downloadUri = null;
                    }
                    if (downloadUri != null) {
                        return getDataColumn(mContext, downloadUri, null, null);
                    }
                } else {
                    Cursor cursor = null;
                    String[] projection = new String[]{"_display_name"};
                    try {
                        // Only the display name column is requested. The comment below explains
                        // how it is joined to the shared Download folder.
                        cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // Tries the shared Download folder under the display name; when no
                            // such file exists, the document id lookup below is used instead.
                            filePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + cursor.getString(0);
                            if (!TextUtils.isEmpty(filePath) && fileExists(filePath)) {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                return filePath;
                            }
                        }
                    } catch (Throwable th) {
                        // Closes the cursor before rethrowing, so a failing query or read does not
                        // leave it open.
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw th;
                    }
                    // Reached when there is no cursor, no row, or no file at the Download path.
                    // The cursor is closed before the document id fallback runs.
                    if (cursor != null) {
                        cursor.close();
                    }
                    String id2 = DocumentsContract.getDocumentId(uri);
                    if (!TextUtils.isEmpty(id2)) {
                        if (id2.startsWith("raw:")) {
                            return id2.replaceFirst("raw:", "");
                        }
                        // A numeric id is appended to the prefix and the provider's _data column
                        // is returned for it. A non-numeric id instead makes the catch return the
                        // Uri path with its raw prefix removed.
                        String[] contentUriPrefixesToTry2 = new String[]{"content://downloads/public_downloads", "content://downloads/my_downloads"};
                        for (String contentUriPrefix2 : contentUriPrefixesToTry2) {
                            try {
                                return getDataColumn(mContext, ContentUris.withAppendedId(Uri.parse(contentUriPrefix2), Long.valueOf(id2).longValue()), null, null);
                            } catch (NumberFormatException e2) {
                                // For example, a path of /document/raw:/storage/x/a.jpg is
                                // returned as /storage/x/a.jpg.
                                return uri.getPath().replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                            }
                        }
                    }
                }
            } else {
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media document ids look like image:42. That gives type image and mediaId 42,
                    // and the _id=? selection below matches 42 in the images table.
                    String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                    String type2 = split2[0];
                    String mediaId = split2[1];
                    if ("image".equals(type2)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type2)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type2)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(mContext, contentUri, "_id=?", new String[]{mediaId});
                } else if (isGoogleDriveUri(uri)) {
                    // Drive documents are copied into the cache directory, and the copy's path is
                    // returned.
                    return copyFileToCache(uri, mContext);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            if (isGoogleDriveUri(uri)) {
                return copyFileToCache(uri, mContext);
            }
            // On API 24 exactly, the content is copied into the app's files directory under its
            // display name instead of being read from the _data column. The file path is returned
            // even when the copy threw, since the exception is only logged.
            if (Build.VERSION.SDK_INT == 24) {
                Cursor cursor2 = mContext.getContentResolver().query(uri, null, null, null, null);
                int nameIndex = cursor2.getColumnIndex("_display_name");
                int sizeIndex = cursor2.getColumnIndex("_size");
                cursor2.moveToFirst();
                String name = cursor2.getString(nameIndex);
                String size = Long.toString(cursor2.getLong(sizeIndex));
                File file = fileInDirectory(mContext.getFilesDir(), name);
                try {
                    InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
                    FileOutputStream outputStream = new FileOutputStream(file);
                    int read = 0;
                    // Buffer size is capped at 1 MiB (1048576 bytes); if available() reports 0 the
                    // full 1 MiB is used instead.
                    int bufferSize = Math.min(inputStream.available(), 1048576);
                    byte[] buffers = new byte[bufferSize > 0 ? bufferSize : 1048576];
                    while (true) {
                        // read returns -1 at the end of the stream. Each chunk, up to the buffer
                        // length, is written out as soon as it is read.
                        read = inputStream.read(buffers);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffers, 0, read);
                    }
                    Log.e("File Size", "Size " + file.length());
                    inputStream.close();
                    outputStream.close();
                    Log.e("File Path", "Path " + file.getPath());
                    Log.e("File Size", "Size " + file.length());
                } catch (Exception e3) {
                    Log.e("Exception", e3.getMessage());
                }
                return file.getPath();
            }
            // Other content Uris, and every content Uri outside API 24, are resolved through the
            // provider's _data column. The result is null when the provider returns no row.
            return getDataColumn(mContext, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File Uris already hold the filesystem path.
            return uri.getPath();
        }
        // Reached for unknown document authorities, for download ids that fail to resolve, for
        // empty download ids, and for schemes other than content and file.
        return null;
    }

    /**
     * Returns the _data column of the first row matching the selection, or null when the provider
     * returns no cursor or no rows. getColumnIndexOrThrow throws IllegalArgumentException if the
     * column is absent, and the finally block still closes the cursor in that case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = new String[]{"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                return string;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies the Uri's content into the cache directory under the provider's display name, in
     * chunks of at most 1 MiB, and returns the target path. Any exception during the copy is only
     * logged, and the path is still returned.
     */
    public static String copyFileToCache(Uri uri, Context mContext) {
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
        // The display name is read from the first row of the provider's query. The cursor must be
        // non-null and have that column for the lookup to succeed.
        int nameIndex = cursor.getColumnIndex("_display_name");
        int sizeIndex = cursor.getColumnIndex("_size");
        cursor.moveToFirst();
        String name = cursor.getString(nameIndex);
        String size = Long.toString(cursor.getLong(sizeIndex));
        File file = fileInDirectory(mContext.getCacheDir(), name);
        try {
            InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            // Same 1 MiB cap as the API 24 copy; a zero available() count uses the full 1 MiB
            // instead.
            int bufferSize = Math.min(inputStream.available(), 1048576);
            byte[] buffers = new byte[bufferSize > 0 ? bufferSize : 1048576];
            while (true) {
                read = inputStream.read(buffers);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return file.getPath();
    }

    /**
     * True for either of the two Drive storage authorities. Such Uris are copied locally rather
     * than resolved to a path.
     */
    public static boolean isGoogleDriveUri(Uri uri) {
        return "com.google.android.apps.docs.storage".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority());
    }

    /**
     * Only checks existence, so a directory at the path also counts as true.
     */
    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    // Keeps only the last segment of a provider-supplied name so the file lands directly in the directory.
    private static File fileInDirectory(File directory, String name) {
        // For example, a name of ../x/photo.jpg becomes photo.jpg directly under directory.
        return new File(directory, new File(name).getName());
    }

    /**
     * Builds the single cell: it shares the selected Uri list, styles image1, wires click,
     * long-press and drop handling, then loads the first Uri. The list must hold at least one
     * entry, or get(0) throws IndexOutOfBoundsException.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_1_1, container, false);

        // Shares the activity's list object, so the set calls in onActivityResult change
        // CollageEditingActivity.selectedUris as well.
        imageUris = CollageEditingActivity.selectedUris;

        Log.e("data==", "uriiii===" + imageUris.size());

        // Starts with a zero radius. setCornerRadius later changes this same instance, which is
        // image1's background.
        cornerDrawable = new GradientDrawable();
        cornerDrawable.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable.setCornerRadius(0f);
        cornerDrawable.setColor(getResources().getColor(R.color.colorPrimary));

        this.container = rootView.findViewById(R.id.fl_Container_Fragment);
        background = rootView.findViewById(R.id.iv_Background);
        image1 = rootView.findViewById(R.id.iv_Image1);

        image1.setOnLongClickListener(new LongClickDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(cornerDrawable);
        // Outline clipping exists from API 21, so on earlier devices the image is not trimmed to
        // the rounded background.
        if (Build.VERSION.SDK_INT >= 21) image1.setClipToOutline(true);

        // A resolvable path selects the path-based Glide request and tags the view with that path;
        // otherwise the Uri itself is loaded and its string becomes the tag. getPathFromUri runs
        // twice here, and for Drive or API 24 content Uris each run copies the whole file.
        if (getPathFromUri(getActivity(), imageUris.get(0)) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildPathRequest(getActivity(), imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(getPathFromUri(getActivity(), imageUris.get(0)));
        } else if (imageUris.get(0) != null) {
            RequestManager requestManager = Glide.with(getActivity());
            ((RequestBuilder) ImageUtils.buildUriRequest(imageUris.get(0), requestManager, R.drawable.no_image)).into(image1);
            image1.setTag(imageUris.get(0).toString());
        }

        return rootView;
    }

    /**
     * Must be called after onCreateView, which is where cornerDrawable is created.
     */
    public void setCornerRadius(int cornerRadius) {
        cornerDrawable.setCornerRadius(cornerRadius);
    }

    //Click Events...
    @Override
    public void onClick(View view) {
        Intent editIntent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                // The slot tag and the cell's current image Uri are stored in static fields before
                // the editor launches, because onActivityResult reads these statics rather than
                // the result Intent.
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.outputUri = ImageUtils.getImageUri(image1);
                editIntent = new Intent(getActivity(), ImageEditActivity.class);
                // Request code 20 is the only code onActivityResult reacts to.
                startActivityForResult(editIntent, 20);
                editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
        }
    }

    /**
     * Replaces the backdrop's image with a drawable resource and sets the color drawn behind it.
     */
    public void setBackgroundImage(int imagId, int color) {
        background.setImageResource(imagId);
        background.setBackgroundColor(color);
    }

    /**
     * One value serves both as the rotation in degrees and as the margin. For example, -15 rotates
     * image1 15 degrees counterclockwise and pads each side by 15 px. image1's parent must be a
     * LinearLayout, or the cast throws ClassCastException.
     */
    public void applyRotation(int margin) {
        LinearLayout.LayoutParams layoutParams;
        int value = Math.abs(margin);

        layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams.setMargins(value, value, value, value);
        image1.setLayoutParams(layoutParams);
        image1.setRotation(margin);
    }

    /**
     * Applies an edit result only for RESULT_OK on request code 20, and only while
     * CollageEditingActivity.isEnabled is true. The edited Uri then replaces slot 0 and is shown
     * on image1 directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (CollageEditingActivity.isEnabled) {
                if (CollageEditingActivity.pendingPath.equals("img1")) {
                    imageUris.set(0, CollageEditingActivity.outputUri);
                    System.out.println("juli" + CollageEditingActivity.outputUri);
                    System.out.println("aaaaaaaa" + CollageEditingActivity.outputUri);
                    image1.setImageURI(CollageEditingActivity.outputUri);
                    // Unlike onCreateView, the tag set here is the Uri object rather than a
                    // String.
                    image1.setTag(CollageEditingActivity.outputUri);
                    CollageEditingActivity.pendingPath = "";
                }
                // Clearing isEnabled here, and pendingPath above, means a later result is ignored
                // until a new tap and a new isEnabled set it up again.
                CollageEditingActivity.isEnabled = false;
            }
        }
    }

    /**
     * Returns true for every action, so this view keeps receiving drag events and accepts drops.
     * Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Exchange the images of the dragged view and the drop target
                ImageView source = (ImageView) view;
                // The dragged view comes from the DragData local state set by
                // LongClickDragListener. A drag that carries no DragData would fail this cast.
                ImageView image = (ImageView) ((DragData) event.getLocalState()).view;

                Drawable source_drawable = image.getDrawable();

                ImageUtils.completeSwap(image, view, ImageUtils.swapImages(source, image, source_drawable, view));

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //Drag Click Events...
    private final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The ClipData is empty because the dragged view travels as local state, which only
            // this app's views can read. Returning true consumes the long press.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new DragData(view), 0);
            return true;
        }
    }

    //DragData Class...
    public class DragData {
        /**
         * The view under drag, read back in onDrag as the other side of the swap.
         */
        public View view;

        public DragData(View v) {
            this.view = v;
        }
    }
}
