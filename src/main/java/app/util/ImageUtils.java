/*
 * Collects the image helpers used by the collage cells: reading a cell's photo back from its view
 * tag, building Glide requests by file path or by Uri with a placeholder, and a two-step
 * drag-and-drop swap. A drop handler calls prepareSwap on the target first, keeps the drawable it
 * returns, and passes that drawable to completeSwap for the dragged view. prepareSwap also swaps
 * the matching entries of CollageEditingActivity.selectedUris, which keeps that shared list in
 * step with what the cells show. Most public methods forward unchanged to one of these operations.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.collage.fragment.SingleCollageFragment;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur_smart.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Small image and text helpers shared by the editors and the collage layouts. */
public class ImageUtils {

    /** The collage slots in the order of CollageEditingActivity.selectedUris: iv_Image1 shows entry 0. */
    static final List<Integer> SLOTS = Arrays.asList(R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3,
            R.id.iv_Image4, R.id.iv_Image5, R.id.iv_Image6, R.id.iv_Image7, R.id.iv_Image8, R.id.iv_Image9);

    /** The photo a collage slot shows: its tag holds a file path, a uri string or (after an edit) a Uri. */
    public static Uri getImageUri(ImageView view) {
        // A path tag such as "/storage/a.jpg" parses to a Uri with no scheme, and a uri string
        // parses back to the same Uri. A Uri tag goes through toString first. With no tag the
        // result is null.
        Object tag = view.getTag();
        return tag == null ? null : Uri.parse(tag.toString());
    }

    /** Loads the file behind uri by its path, showing placeholder until it is ready. */
    public static RequestBuilder<Drawable> loadFromPath(Context context, Uri uri, RequestManager manager, int placeholder) {
        // The path comes from SingleCollageFragment.getPathFromUri. Glide starts no load until
        // into() is called on the returned builder.
        return manager.load(SingleCollageFragment.getPathFromUri(context, uri)).placeholder(placeholder);
    }

    /** Loads uri itself, for content that has no file path. */
    public static RequestBuilder<Drawable> loadFromUri(Uri uri, RequestManager manager, int placeholder) {
        // Glide resolves the Uri itself, which suits content that getPathFromUri cannot turn into
        // a file path.
        return manager.load(uri).placeholder(placeholder);
    }

    /**
     * First half of a drag-and-drop swap between two slots: the drop target takes the dragged
     * image and its tag, the dragged slot takes the target's tag. Returns the target's old image,
     * which completeSwap puts on the dragged slot. The two photos swap places in the editor's
     * list too, so a later layout or edit finds each photo where its slot now shows it.
     */
    public static Drawable prepareSwap(ImageView target, ImageView source, Drawable sourceDrawable, View view) {
        // The target's drawable and tag are read before they are overwritten, because they become
        // the dragged view's.
        Drawable targetDrawable = target.getDrawable();
        Object targetTag = target.getTag();
        target.setImageDrawable(sourceDrawable);
        target.setTag(source.getTag());
        source.setTag(targetTag);
        // Slot ids map to list indexes through SLOTS; for example, dragging iv_Image3 onto
        // iv_Image1 swaps entries 2 and 0. Both ids must be in SLOTS, since indexOf gives -1
        // otherwise and the swap throws. Dropping a slot on itself swaps an index with itself and
        // changes nothing.
        Collections.swap(CollageEditingActivity.selectedUris, SLOTS.indexOf(source.getId()), SLOTS.indexOf(target.getId()));
        return targetDrawable;
    }

    /** Second half of the swap: the dragged slot shows the drop target's old image. */
    public static void completeSwap(ImageView source, View view, Drawable targetDrawable) {
        // Only the drawable changes here. prepareSwap has already given this view the target's
        // tag, so prepareSwap must run first.
        source.setImageDrawable(targetDrawable);
    }

    // The same operations under the names the collage layouts call them by.

    public static Uri getUri(ImageView view) {
        // These four getters all return exactly what getImageUri returns.
        return getImageUri(view);
    }

    public static Uri getUriFromIV(ImageView view) {
        return getImageUri(view);
    }

    public static Uri getUriFromView(ImageView view) {
        return getImageUri(view);
    }

    public static Uri getUriFromImageView(ImageView view) {
        return getImageUri(view);
    }

    public static RequestBuilder<Drawable> loadImage(Context context, Uri uri, RequestManager manager, int placeholder) {
        // loadImage is overloaded: this form, with a Context, loads by path, while the form
        // without a Context further down loads by Uri. loadWithPlaceholder is split the same way.
        return loadFromPath(context, uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> loadByPath(Context context, Uri uri, RequestManager manager, int placeholder) {
        return loadFromPath(context, uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> buildPathRequest(Context context, Uri uri, RequestManager manager, int placeholder) {
        return loadFromPath(context, uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> loadPath(Context context, Uri uri, RequestManager manager, int placeholder) {
        return loadFromPath(context, uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> requestFromPath(Context context, Uri uri, RequestManager manager, int placeholder) {
        return loadFromPath(context, uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> loadWithPlaceholder(Context context, Uri uri, RequestManager manager, int placeholder) {
        return loadFromPath(context, uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> loadWithContext(Context context, Uri uri, RequestManager manager, int placeholder) {
        return loadFromPath(context, uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> loadImagePath(Context context, Uri uri, RequestManager manager, int placeholder) {
        return loadFromPath(context, uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> loadImage(Uri uri, RequestManager manager, int placeholder) {
        return loadFromUri(uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> loadByUri(Uri uri, RequestManager manager, int placeholder) {
        return loadFromUri(uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> buildUriRequest(Uri uri, RequestManager manager, int placeholder) {
        return loadFromUri(uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> loadUri(Uri uri, RequestManager manager, int placeholder) {
        return loadFromUri(uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> loadImageUri(Uri uri, RequestManager manager, int placeholder) {
        return loadFromUri(uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> requestFromUri(Uri uri, RequestManager manager, int placeholder) {
        return loadFromUri(uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> loadWithPlaceholder(Uri uri, RequestManager manager, int placeholder) {
        return loadFromUri(uri, manager, placeholder);
    }

    public static RequestBuilder<Drawable> loadImageFromUri(Uri uri, RequestManager manager, int placeholder) {
        return loadFromUri(uri, manager, placeholder);
    }

    public static Drawable swapDrawable(ImageView target, ImageView source, Drawable sourceDrawable, View view) {
        // Each four-argument swap alias runs prepareSwap and returns the target's old drawable for
        // the second step.
        return prepareSwap(target, source, sourceDrawable, view);
    }

    public static Drawable swapImages(ImageView target, ImageView source, Drawable sourceDrawable, View view) {
        // swapImages is overloaded: this four-argument form is the first half of the swap, and the
        // three-argument form below is the second half.
        return prepareSwap(target, source, sourceDrawable, view);
    }

    public static Drawable swapDrawables(ImageView target, ImageView source, Drawable sourceDrawable, View view) {
        return prepareSwap(target, source, sourceDrawable, view);
    }

    public static Drawable createSwapDrawable(ImageView target, ImageView source, Drawable sourceDrawable, View view) {
        return prepareSwap(target, source, sourceDrawable, view);
    }

    public static Drawable prepareDrop(ImageView target, ImageView source, Drawable sourceDrawable, View view) {
        return prepareSwap(target, source, sourceDrawable, view);
    }

    public static Drawable swapIntoTarget(ImageView target, ImageView source, Drawable sourceDrawable, View view) {
        return prepareSwap(target, source, sourceDrawable, view);
    }

    public static Drawable exchangeImages(ImageView target, ImageView source, Drawable sourceDrawable, View view) {
        return prepareSwap(target, source, sourceDrawable, view);
    }

    public static Drawable exchangeDrawables(ImageView target, ImageView source, Drawable sourceDrawable, View view) {
        return prepareSwap(target, source, sourceDrawable, view);
    }

    public static Drawable replaceDrawable(ImageView target, ImageView source, Drawable sourceDrawable, View view) {
        return prepareSwap(target, source, sourceDrawable, view);
    }

    public static void swapImages(ImageView source, View view, Drawable targetDrawable) {
        // Each three-argument alias runs completeSwap, so it must receive the drawable returned by
        // an earlier prepareSwap call.
        completeSwap(source, view, targetDrawable);
    }

    public static void applySwap(ImageView source, View view, Drawable targetDrawable) {
        completeSwap(source, view, targetDrawable);
    }

    public static void finishSwap(ImageView source, View view, Drawable targetDrawable) {
        completeSwap(source, view, targetDrawable);
    }

    public static void applyDrop(ImageView source, View view, Drawable targetDrawable) {
        completeSwap(source, view, targetDrawable);
    }

    public static void swapIntoSource(ImageView source, View view, Drawable targetDrawable) {
        completeSwap(source, view, targetDrawable);
    }

    public static void finishExchange(ImageView source, View view, Drawable targetDrawable) {
        completeSwap(source, view, targetDrawable);
    }

    public static void swapTags(ImageView source, View view, Drawable targetDrawable) {
        // Sets only the dragged view's drawable; the tags were already exchanged in prepareSwap.
        completeSwap(source, view, targetDrawable);
    }

    /** Adds a (thumbnail, full drawable) pair of resource ids to an editor's list. */
    public static void addPair(int thumb, int drawable, java.util.ArrayList<app.collage.IntPair> list) {
        // The pair is appended, so list order follows the order of the addPair calls, and
        // duplicates are kept.
        list.add(new app.collage.IntPair(thumb, drawable));
    }

    /** A folder path under base. */
    public static String buildPath(String base, String child) {
        // Plain concatenation with no separator added: "a/" and "b" give "a/b", but "a" and "b"
        // give "ab".
        return base + child;
    }

    /** A builder that starts with text. */
    public static StringBuilder stringBuilderOf(String text) {
        // The builder starts with text already in it, and later appends follow that text.
        return new StringBuilder(text);
    }
}
