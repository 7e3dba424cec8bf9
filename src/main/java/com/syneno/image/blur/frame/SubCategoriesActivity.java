/*
 * Lists downloadable frame packs in a two-column grid and lets the user download a pack and unpack
 * it into the app's private files directory. onCreate sets the shared paths and queues a Volley
 * request whose listeners receive this activity. showCategories later binds the static item list
 * to the grid. From a row, DownloadTask streams a zip to downloadedZipPath while driving that
 * row's progress wheel, then starts UnzipTask, which extracts into unzipFolderPath and switches
 * the row to its use-now button. The item list, adapter, layout manager, paths and the views of
 * the row being downloaded are all static, so a later download replaces the row views an earlier
 * one captured.
 */
package com.syneno.image.blur.frame;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.NetworkUtil;
import app.frame.browse.DownloadClickListener;
import app.frame.browse.LoadingDialog;
import app.frame.browse.OpenFileListener;
import app.frame.browse.OpenFileToastListener;
import app.frame.browse.SubCategoryErrorListener;
import app.frame.browse.SubCategoryItem;
import app.frame.browse.SubCategoryRequest;
import app.frame.browse.SubCategoryResponseListener;

import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.syneno.image.blur.App;
import com.syneno.image.blur_smart.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class SubCategoriesActivity extends AppCompatActivity {

    public static String selectedCategory;
    public static String od_MagazineId;
    public Activity activity;
    public RecyclerView recyclerView;
    public LoadingDialog progressDialog;
    /**
     * Shared with the request listeners. It is cleared before each request and on back, so entries
     * from an earlier visit are not appended twice.
     */
    public static ArrayList<SubCategoryItem> categories = new ArrayList<>();
    /**
     * Static so UnzipTask.onPostExecute can refresh the grid after extraction.
     */
    public static CategoryAdapter adapter;
    /**
     * Static so DownloadTask can find the downloading row's view from its adapter position.
     */
    public static RecyclerView.LayoutManager layoutManager;
    /**
     * A single fixed file, so each download overwrites the previous archive.
     */
    public static String downloadedZipPath = null;
    /**
     * Ends with a separator because ZipExtractor appends entry names by plain string
     * concatenation.
     */
    public static String unzipFolderPath = null;

    /**
     * Dismisses the dialog shown in onCreate and builds a new adapter over the shared list. It
     * touches views, so it must run on the main thread.
     */
    public void showCategories() {
        progressDialog.dialog.dismiss();
        adapter = new CategoryAdapter(this, categories);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_categories);


        getSupportActionBar().hide();

        activity = this;

        // Both paths are set before any request or adapter exists, because binding rows checks for
        // folders under unzipFolderPath.
        downloadedZipPath = getFilesDir().getAbsolutePath() + "/" + "DownloadedZipFile";
        unzipFolderPath = getFilesDir().getAbsolutePath() + "/" + "unzipFileFolder/files/";

        progressDialog = new LoadingDialog(this);
        LinearLayout adView = findViewById(R.id.relative_ad);
        ((App) this.getApplication()).attachAdView(adView);


        recyclerView = findViewById(R.id.recycler_top6);
        layoutManager = new GridLayoutManager(activity,2);

        recyclerView.setLayoutManager(layoutManager);

        // When no network is available, nothing is requested and no dialog is shown, so the grid
        // stays empty.
        if (NetworkUtil.isNetworkAvailable(this)) {

            progressDialog.show();
            // Cleared before the request so the response fills an empty list.
            categories.clear();
            Volley.newRequestQueue(this).add(
                    new SubCategoryRequest(
                            this,
                            1,
                            System.getProperty("frames.url", "http://www.photoapp.example/frames/frames.php"),
                            new SubCategoryResponseListener(this),
                            new SubCategoryErrorListener(this)
                    )
            );

        }

    }

    @Override
    public void onBackPressed() {
        // Clears the static list so it does not outlive this screen's contents.
        categories.clear();
        finish();
    }

    /**
     * Binds each pack's title and thumbnail and chooses between the download and use-now buttons
     * by checking whether the pack's folder exists.
     */
    public static class CategoryAdapter extends RecyclerView.Adapter {

        public List<SubCategoryItem> categoryList;
        public LayoutInflater inflater;
        public View inflatedView;
        /**
         * Static, so it holds the context of the most recently built adapter; Glide and the media
         * scanner both use it.
         */
        public static Context context;
        public static View useNowView, downloadLayout;
        /**
         * Row index read by DownloadTask.onPreExecute to find the row's view; it must be set
         * before the task executes.
         */
        public static int downloadPosition;
        /**
         * This field and the next two hold views of the row being downloaded. They are filled in
         * DownloadTask.onPreExecute.
         */
        public TextView progressText;
        public ProgressWheel progressWheel;
        public RelativeLayout progressLayout;
        /**
         * Becomes "true" after a completed download and "false" after any exception; it stays
         * empty before the first download.
         */
        public String downloadState = "";

        public static class CategoryViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public ImageView useNowButton, downloadButton;
            public TextView titleText;

            /**
             * Only the thumbnail, title and the two buttons are kept. The progress views found
             * here are locals, and DownloadTask looks them up again.
             */
            public CategoryViewHolder(@NonNull View view) {
                super(view);

                thumbnail = view.findViewById(R.id.img_thumb);
                titleText = view.findViewById(R.id.txt_app_view);
                TextView progressText = view.findViewById(R.id.text_view_wallpaper_activity_download_progress);
                useNowButton = view.findViewById(R.id.usenow11);
                RelativeLayout progressLayout = view.findViewById(R.id.linear_layout_wallpapar_activity_download_progress);
                ProgressWheel progressWheel = view.findViewById(R.id.progress_wheel_wallpaper_activity_download_progress);
                downloadButton = view.findViewById(R.id.linear_layout_wallpaper_activity_download);

            }

        }

        public CategoryAdapter(Context context, List<SubCategoryItem> categories) {
            this.context = context;
            this.categoryList = categories;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public static RelativeLayout getProgressLayout(CategoryAdapter categoryAdapter) {
            return categoryAdapter.progressLayout;
        }

        /**
         * Compares canonical paths so entry names containing ".." are judged after resolution. For
         * example, an entry "../x" under base /f/unzip becomes /f/x, fails the prefix test and
         * throws. Appending the separator stops a sibling such as /f/unzipOther from matching. The
         * target is returned unchanged.
         */
        private static File resolveEntry(File base, String entryName, File target) throws IOException {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
                throw new IOException("Zip entry outside of target dir: " + entryName);
            }
            return target;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView reuses a holder only for the
            // same position. The views a download marks up therefore stay with their item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Overwritten on every inflation, so it only ever refers to the last row created.
            inflatedView = inflater.inflate(R.layout.newcategories, parent, false);
            return new CategoryViewHolder(inflatedView);
        }

        @Override


        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;


            categoryViewHolder.titleText.setText(categoryList.get(position).fileName);
            Glide.with(context).load(categoryList.get(position).thumbUrl).into(categoryViewHolder.thumbnail);

            categoryViewHolder.downloadButton.setOnClickListener(new DownloadClickListener(this, position));
            // The folder name comes from the item's title, while the row displays fileName. File
            // collapses the doubled separator that results from unzipFolderPath already ending in
            // one.
            File frameFolder = new File(unzipFolderPath + File.separator + categoryList.get(position).title);

            Log.e("item","itemm    "+frameFolder.getPath());
            // The folder's existence alone decides which button shows, so a pack counts as
            // installed once its folder exists.
            if (frameFolder.exists()) {
                categoryViewHolder.downloadButton.setVisibility(View.GONE);
                categoryViewHolder.useNowButton.setVisibility(View.VISIBLE);
            } else {
                categoryViewHolder.downloadButton.setVisibility(View.VISIBLE);
                categoryViewHolder.useNowButton.setVisibility(View.GONE);
                Log.e("aa=", position + " not donloded ");
            }


            // Tapping the thumbnail and tapping use-now use separate listeners, and both receive
            // this adapter and the position.
            categoryViewHolder.thumbnail.setOnClickListener(new OpenFileToastListener(this, position));

            ((CategoryViewHolder) holder).useNowButton.setOnClickListener(new OpenFileListener(this, position));

        }

        /**
         * Takes the zip path and target directory as params[0] and params[1]. A first pass with
         * ZipFile creates every directory and an empty file per entry and scans each file;
         * ZipExtractor then writes the contents. Any exception, including one thrown by
         * ZipExtractor, returns false.
         */
        public class UnzipTask extends AsyncTask {


            @Override
            public void onPostExecute(Object result) {


                // Hides the row's download button and progress, shows use-now, and refreshes the
                // grid so every row re-checks its folder.
                downloadLayout.setVisibility(View.GONE);
                getProgressLayout(CategoryAdapter.this).setVisibility(View.GONE);
                useNowView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }


            @Override
            public Object doInBackground(Object[] params) {

                String filePath = (String) params[0];
                String directoryPath = (String) params[1];
                File archive = new File(filePath);

                try {
                    ZipFile zipfile = new ZipFile(archive);

                    for (Enumeration e = zipfile.entries(); e.hasMoreElements(); ) {
                        ZipEntry entry = (ZipEntry) e.nextElement();
                        extractEntry(zipfile, entry, directoryPath);
                        Log.e("didirect  ", "pathhhhhs" + directoryPath);

                    }

                    // The second pass uses the static paths, not the task parameters.
                    ZipExtractor de = new ZipExtractor(downloadedZipPath, unzipFolderPath);
                    de.extract();


                } catch (Exception e) {

                    return (false);
                }


                return (true);
            }

            /**
             * An existing path is left as is. If mkdirs fails, the RuntimeException is caught in
             * doInBackground and becomes false.
             */
            public final void ensureDirectory(File f) {

                if (f.exists()) {

                } else {
                    if (!f.mkdirs()) {
                        throw new RuntimeException("Can not create dir " + f);
                    }
                }
            }


            /**
             * Both branches pass through resolveEntry, so an entry name that escapes directoryPath
             * throws IOException and ends the whole loop.
             */
            public final void extractEntry(ZipFile zipfile, ZipEntry entry, String directoryPath) throws IOException {
                if (entry.isDirectory()) {

                    Log.e("unzipp==","folder  "+entry.isDirectory());

                    ensureDirectory(resolveEntry(new File(directoryPath), entry.getName(),
                            new File(directoryPath, entry.getName())));
                    return;
                }

                File outputFile = resolveEntry(new File(directoryPath), entry.getName(),
                        new File(directoryPath, entry.getName()));
                // Creates parents for archives that list a file without a separate entry for its
                // directory.
                if (!outputFile.getParentFile().exists()) {
                    ensureDirectory(outputFile.getParentFile());
                }

                // Only creates the (empty) file; the contents are written by ZipExtractor afterwards
                BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

                outputStream.flush();
                outputStream.close();
                inputStream.close();

                // Submits each created file to the media scanner; the callback only logs the
                // resulting path and URI.
                MediaScannerConnection.scanFile(context, new String[]{outputFile.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            }
        }

        /**
         * Streams a zip with ZipInputStream and writes each entry under destinationPath. Its paths
         * are joined by concatenation, so destinationPath must end with a separator.
         */
        public class ZipExtractor {

            public String zipPath;
            public String destinationPath;

            /**
             * Extractor constructor. Sets up the input paths and checks (and creates) the
             * target path.
             *
             * @param zipPath         Input zip file
             * @param destinationPath Output folder
             */
            public ZipExtractor(String zipPath, String destinationPath) {
                this.zipPath = zipPath;
                this.destinationPath = destinationPath;
                // An empty name creates the destination folder itself.
                this.ensureDirectory("");
            }

            /**
             * Start the extraction. Reads the input zip file as a stream, goes through it
             * item-by-item and stops on directories to call {@link ZipExtractor#ensureDirectory(String)},
             * while files are written to the destination folder using a 8KB buffer.
             */
            public void extract() {

                try {

                    FileInputStream fis = new FileInputStream(zipPath);
                    Log.e("dddddd===", "aaaaaaaa====" + fis);
                    ZipInputStream zis = new ZipInputStream(fis);

                    // iterate our way through the zip input stream
                    ZipEntry ze = null;
                    while ((ze = zis.getNextEntry()) != null) {
                        Log.v("Decompress", "Unzipping " + ze.getName());
                        // The return value is ignored; the call exists only to throw for entry
                        // names that leave destinationPath.
                        resolveEntry(new File(destinationPath), ze.getName(),
                                new File(destinationPath + ze.getName()));

                        // if the zip entry is a directory, we create it and move on
                        if (ze.isDirectory()) {
                            this.ensureDirectory(ze.getName());
                            continue;
                        }

                        // otherwise we need to extract data
                        FileOutputStream fileOutputStream = new FileOutputStream(destinationPath + ze.getName());
                        // Copies in 8192-byte chunks until read returns -1 at the end of the
                        // current entry.
                        byte[] buffer = new byte[8192];
                        int length = 0;

                        while ((length = zis.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, length);
                        }

                        fileOutputStream.close();
                        // Closing the entry positions the stream so getNextEntry can read the
                        // following one.
                        zis.closeEntry();
                    }

                    zis.close();
                } catch (Exception e) {
                    Log.e("Decompress", "unzip", e);
                    // Wrapping the exception as a RuntimeException lets it reach
                    // UnzipTask.doInBackground, whose catch turns it into false.
                    throw new RuntimeException(e);
                }
            }

            /**
             * Creates the given directory path under the destination folder.
             *
             * @param dir The directory to create
             */
            public final void ensureDirectory(String dir) {
                File f = new File(destinationPath + dir);
                // The boolean result of mkdirs is not checked here, unlike the File-based
                // ensureDirectory in UnzipTask.
                if (!f.isDirectory()) {
                    f.mkdirs();
                    Log.e("filleee", "daaaa" + f);
                }
            }
        }

        /**
         * Takes the URL as the first element of a String array. It reports progress as percentage
         * strings and starts extraction only after a completed download.
         */
        public class DownloadTask extends AsyncTask {

            /**
             * A value that no real percentage equals, so the first progress update always draws.
             */
            public String lastProgress = "-100";

            @Override
            public void onPreExecute() {
                super.onPreExecute();


                // Finds the row at downloadPosition through the shared layout manager. Its views
                // are stored in adapter fields so onProgressUpdate and UnzipTask can update them.
                View view = layoutManager.findViewByPosition(downloadPosition);
                Log.e("jjj","error "+downloadPosition);
               try{
                   downloadLayout = view.findViewById(R.id.linear_layout_wallpaper_activity_download);
                   downloadLayout.setVisibility(View.GONE);
               }catch (NullPointerException e){

               }

                progressWheel = view.findViewById(R.id.progress_wheel_wallpaper_activity_download_progress);
                progressLayout = view.findViewById(R.id.linear_layout_wallpapar_activity_download_progress);
                progressLayout.setVisibility(View.VISIBLE);
                progressText = view.findViewById(R.id.text_view_wallpaper_activity_download_progress);


                useNowView = view.findViewById(R.id.usenow11);


                System.out.println("pos==" + downloadPosition);

                System.out.println("pos==" + downloadPosition);
            }


            @Override
            public void onProgressUpdate(Object[] progress) {
                // Repeated values are skipped because 1024-byte reads publish the same percentage
                // many times. The wheel takes a fraction, so "45" is drawn as 0.45. Parse and view
                // errors are swallowed.
                String[] prog = (String[]) progress;
                try {
                    if (prog[0].equals(lastProgress)) {

                    } else {
                        lastProgress = prog[0];
                        float progressValue = Float.parseFloat(prog[0]);
                        Log.v("download", prog[0] + "%");

                        progressWheel.setProgress(progressValue / 100);
                        progressText.setText(prog[0] + "%");
                    }
                } catch (Exception e) {
                }

            }




            @Override
            public void onPostExecute(Object result) {
                // Extraction runs only after a successful download; after a failure no further
                // step follows.
                if (downloadState.equalsIgnoreCase("true")) {
                    new UnzipTask().execute(downloadedZipPath, unzipFolderPath);
                }
            }

            @Override
            public Object doInBackground(Object[] arg) {
                try {
                    // The connection is opened once to read the content length, then
                    // url.openStream opens the URL a second time for the data.
                    URL url = new URL(((String[]) arg)[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    int fileLength = connection.getContentLength();

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(downloadedZipPath);

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress(new String[]{"" + (int) ((total * 100) / fileLength)});
                        output.write(data, 0, count);
                    }

                    output.close();

                    input.close();
                    // Set only after both streams have closed without an exception.
                    downloadState = "true";


                } catch (Exception e) {

                    downloadState = "false";

                }
                return null;
            }
        }

    }

}
