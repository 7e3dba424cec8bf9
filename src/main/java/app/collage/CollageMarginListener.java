/*
 * Turns a discrete seek bar's progress into spacing around the images of whichever collage layout
 * the editing activity is showing. On each progress event the listener reads the activity's
 * integer collageType, looks up one fragment in the activity's FragmentManager by a fixed string
 * tag, casts it to the class paired with that code, and changes that fragment's margins. For the
 * one-image layouts and for code 2, it edits the image views' LinearLayout.LayoutParams directly.
 * For every other layout it passes the raw value to a margin method on the fragment. The activity
 * must keep collageType and the tag of the fragment it has added in step with the code-to-tag
 * pairs written here.
 */
package app.collage;

import android.widget.LinearLayout.LayoutParams;

import app.collage.fragment.Collage2Fragment;
import app.collage.fragment.Collage2Fragment2;
import app.collage.fragment.Collage4Fragment;
import app.collage.fragment.Collage4Fragment2;
import app.collage.fragment.Collage44Fragment;
import app.collage.fragment.CollageFourFragment;
import app.collage.fragment.CollageFourFragment2;
import app.collage.fragment.CollageFourFragment3;
import app.collage.fragment.CollageFourFragment4;
import app.collage.fragment.CollageFourImageFragment;
import app.collage.fragment.CollageFragment;
import app.collage.fragment.CollageFragment10;
import app.collage.fragment.CollageFragment11;
import app.collage.fragment.CollageFragment12;
import app.collage.fragment.CollageFragment13;
import app.collage.fragment.CollageFragment132;
import app.collage.fragment.CollageFragment14;
import app.collage.fragment.CollageFragment15;
import app.collage.fragment.CollageFragment16;
import app.collage.fragment.CollageFragment17;
import app.collage.fragment.CollageFragment18;
import app.collage.fragment.CollageFragment19;
import app.collage.fragment.CollageFragment2;
import app.collage.fragment.CollageFragment20;
import app.collage.fragment.CollageFragment21;
import app.collage.fragment.CollageFragment22;
import app.collage.fragment.CollageFragment23;
import app.collage.fragment.CollageFragment24;
import app.collage.fragment.CollageFragment25;
import app.collage.fragment.CollageFragment26;
import app.collage.fragment.CollageFragment27;
import app.collage.fragment.CollageFragment28;
import app.collage.fragment.CollageFragment29;
import app.collage.fragment.CollageFragment3;
import app.collage.fragment.CollageFragment30;
import app.collage.fragment.CollageFragment31;
import app.collage.fragment.CollageFragment32;
import app.collage.fragment.CollageFragment33;
import app.collage.fragment.CollageFragment34;
import app.collage.fragment.CollageFragment35;
import app.collage.fragment.CollageFragment36;
import app.collage.fragment.CollageFragment37;
import app.collage.fragment.CollageFragment38;
import app.collage.fragment.CollageFragment39;
import app.collage.fragment.CollageFragment4;
import app.collage.fragment.CollageFragment40;
import app.collage.fragment.CollageFragment41;
import app.collage.fragment.CollageFragment42;
import app.collage.fragment.CollageFragment43;
import app.collage.fragment.CollageFragment44;
import app.collage.fragment.CollageFragment45;
import app.collage.fragment.CollageFragment46;
import app.collage.fragment.CollageFragment47;
import app.collage.fragment.CollageFragment48;
import app.collage.fragment.CollageFragment49;
import app.collage.fragment.CollageFragment5;
import app.collage.fragment.CollageFragment50;
import app.collage.fragment.CollageFragment51;
import app.collage.fragment.CollageFragment52;
import app.collage.fragment.CollageFragment53;
import app.collage.fragment.CollageFragment54;
import app.collage.fragment.CollageFragment55;
import app.collage.fragment.CollageFragment56;
import app.collage.fragment.CollageFragment57;
import app.collage.fragment.CollageFragment6;
import app.collage.fragment.CollageFragment7;
import app.collage.fragment.CollageFragment8;
import app.collage.fragment.CollageFragment9;
import app.collage.fragment.CollageFragment92;
import app.collage.fragment.CollageFragment98;
import app.collage.fragment.CollageGridFragment;
import app.collage.fragment.CollageGridFragment2;
import app.collage.fragment.CollageGridFragment3;
import app.collage.fragment.CollageImageFragment;
import app.collage.fragment.CollageImageFragment2;
import app.collage.fragment.CollageLayout9Fragment;
import app.collage.fragment.CollageLayoutFragment;
import app.collage.fragment.CollageLayoutFragment2;
import app.collage.fragment.CollageOneFragment;
import app.collage.fragment.CollageOneFragment2;
import app.collage.fragment.CollageOneFragment3;
import app.collage.fragment.CollageOneFragment4;
import app.collage.fragment.CollageOneFragment5;
import app.collage.fragment.CollageOneImageFragment;
import app.collage.fragment.CollageQuadFragment;
import app.collage.fragment.CollageSingleFragment;
import app.collage.fragment.CollageSingleFragment2;
import app.collage.fragment.CollageSingleFragment3;
import app.collage.fragment.CollageSingleFragment4;
import app.collage.fragment.CollageSingleFragment5;
import app.collage.fragment.SingleCollageFragment4;
import app.collage.fragment.SingleCollageFragment5;
import app.collage.fragment.CollageSixFragment;
import app.collage.fragment.CollageSixFragment2;
import app.collage.fragment.CollageThreeFragment;
import app.collage.fragment.CollageThreeFragment2;
import app.collage.fragment.CollageThreeFragment3;
import app.collage.fragment.CollageThreeImageFragment;
import app.collage.fragment.CollageThreeImageFragment2;
import app.collage.fragment.CollageTripleFragment;
import app.collage.fragment.CollageTripleFragment2;
import app.collage.fragment.CollageTripleFragment3;
import app.collage.fragment.CollageTwoFragment;
import app.collage.fragment.CollageTwoFragment2;
import app.collage.fragment.CollageTwoImageFragment;
import app.collage.fragment.Collage96Fragment;
import app.collage.fragment.FourImageCollageFragment;
import app.collage.fragment.FourImageCollageFragment2;
import app.collage.fragment.FourImageCollageFragment3;
import app.collage.fragment.MultiCollageFragment;
import app.collage.fragment.QuadCollageFragment;
import app.collage.fragment.SingleCollageFragment;
import app.collage.fragment.SingleCollageFragment2;
import app.collage.fragment.SingleCollageFragment3;
import app.collage.fragment.SingleImageFragment;
import app.collage.fragment.ThreeImageCollageFragment;
import app.collage.fragment.TripleCollageFragment;
import app.collage.fragment.TripleCollageFragment2;
import app.collage.fragment.TripleCollageFragment3;
import app.collage.fragment.TripleImageFragment;
import app.collage.fragment.TwoImageCollageFragment;

import com.syneno.image.blur.collage.CollageEditingActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Applies the seek bar value as image margins to the fragment of the currently selected collage layout.
 */
public class CollageMarginListener implements DiscreteSeekBar.OnProgressChangeListener {
    /**
     * Read on every event and never replaced, because it is final. It supplies collageType, which
     * chooses the branch, and it supplies the FragmentManager that holds the tagged fragments. To
     * drive a different activity, a new listener has to be built.
     */
    public final CollageEditingActivity activity;

    /**
     * The constructor attaches nothing itself, so the caller must register this object on a
     * DiscreteSeekBar. A null activity is not checked here; the first progress event would then
     * throw NullPointerException when collageType is read.
     */
    public CollageMarginListener(CollageEditingActivity activity) {
        // Only the reference is kept. Nothing is read from the activity until the first progress
        // event, so the activity may still be setting up its fragments when this runs.
        this.activity = activity;
    }

    /**
     * Runs on every progress change and picks the target by reading activity.collageType at
     * the time of the event, so switching layouts needs no new listener. The boolean argument is
     * not read, so every change is applied. A code with no branch here does nothing.
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
        // single-image layouts split the value across both sides of the image
        int fl = i / 2;

        // Code 1 pairs with tag Collage_1_1. findFragmentByTag returns null when no fragment holds
        // that tag, and the cast throws ClassCastException if a fragment of another class holds
        // it. This branch therefore only works while a SingleCollageFragment is attached under
        // exactly that tag. Worked example: progress 20 gives fl 10, so image1 is inset 10 pixels
        // on each of its four sides.
        if (activity.collageType == 1) {
            // The fragment is looked up again on every event and not cached. A fragment replaced
            // under the same tag is therefore still found, and a layout switch in the activity
            // takes effect on the very next event.
            SingleCollageFragment singleCollageFragment = (SingleCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_1_1");
            // The cast to LinearLayout.LayoutParams assumes image1's parent is a LinearLayout,
            // since a view's layout params normally match its parent's type. Under any other
            // parent type this line throws ClassCastException.
            LayoutParams layoutParams = (LayoutParams) singleCollageFragment.image1.getLayoutParams();
            // setMargins works in pixels, so the seek value is used as a pixel count with no
            // density scaling. For odd progress the halving rounds toward zero: 7 becomes 3 and 1
            // becomes 0, so the first step from zero leaves the image unchanged.
            layoutParams.setMargins(fl, fl, fl, fl);
            // Writing the params back is what makes the change visible. setLayoutParams requests a
            // new layout pass, while editing the object alone would leave the view at its old
            // position until something else triggered layout.
            singleCollageFragment.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 11) {
            // The class suffix does not follow the tag: CollageSingleFragment3 sits under
            // Collage_1_2. When tracing which fragment a code edits, read the cast, not the name.
            CollageSingleFragment3 collageSingleFragment3 = (CollageSingleFragment3) activity.getFragmentManager().findFragmentByTag("Collage_1_2");
            LayoutParams layoutParams = (LayoutParams) collageSingleFragment3.image1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageSingleFragment3.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 12) {
            // This class exposes its image as imageView1, not image1. The field differs from class
            // to class, so each branch must name the field its own class declares. A wrong field
            // name fails at compile time, while a wrong tag or class only fails when the branch
            // runs.
            CollageOneImageFragment collageOneImageFragment = (CollageOneImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_1_3");
            LayoutParams layoutParams = (LayoutParams) collageOneImageFragment.imageView1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageOneImageFragment.imageView1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 13) {
            // Only image1 is changed. Any other view inside this fragment keeps whatever margins
            // it already had.
            CollageSingleFragment4 collageSingleFragment4 = (CollageSingleFragment4) activity.getFragmentManager().findFragmentByTag("Collage_1_4");
            LayoutParams layoutParams = (LayoutParams) collageSingleFragment4.image1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageSingleFragment4.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 14) {
            CollageOneFragment4 collageOneFragment4 = (CollageOneFragment4) activity.getFragmentManager().findFragmentByTag("Collage_1_5");
            LayoutParams layoutParams = (LayoutParams) collageOneFragment4.image1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageOneFragment4.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 15) {
            // SingleCollageFragment4 here (code 15) and CollageSingleFragment4 at code 13 are
            // separate classes under separate tags. Swapping them in a cast compiles, but throws
            // ClassCastException once the branch runs.
            SingleCollageFragment4 collageSingleFragment6 = (SingleCollageFragment4) activity.getFragmentManager().findFragmentByTag("Collage_1_6");
            LayoutParams layoutParams = (LayoutParams) collageSingleFragment6.image1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageSingleFragment6.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 16) {
            // This class keeps its image in image1View, the same field name used by the classes at
            // codes 112, 113 and 115.
            SingleCollageFragment5 collageSingleFragment5 = (SingleCollageFragment5) activity.getFragmentManager().findFragmentByTag("Collage_1_7");
            LayoutParams layoutParams = (LayoutParams) collageSingleFragment5.image1View.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageSingleFragment5.image1View.setLayoutParams(layoutParams);
        } else if (activity.collageType == 17) {
            // CollageSingleFragment5 here (code 17) and SingleCollageFragment5 at code 16 are
            // separate classes with different view fields, image1 and image1View respectively.
            CollageSingleFragment5 collageSingleFragment7 = (CollageSingleFragment5) activity.getFragmentManager().findFragmentByTag("Collage_1_8");
            LayoutParams layoutParams = (LayoutParams) collageSingleFragment7.image1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageSingleFragment7.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 18) {
            CollageOneFragment5 collageOneFragment5 = (CollageOneFragment5) activity.getFragmentManager().findFragmentByTag("Collage_1_9");
            LayoutParams layoutParams = (LayoutParams) collageOneFragment5.image1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageOneFragment5.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 19) {
            // Tag numbers reach two digits from here on. findFragmentByTag compares whole strings,
            // so Collage_1_1 and Collage_1_10 never match each other.
            CollageOneFragment collageOneFragment = (CollageOneFragment) activity.getFragmentManager().findFragmentByTag("Collage_1_10");
            LayoutParams layoutParams = (LayoutParams) collageOneFragment.image1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageOneFragment.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 20) {
            CollageOneFragment2 collageOneFragment2 = (CollageOneFragment2) activity.getFragmentManager().findFragmentByTag("Collage_1_11");
            LayoutParams layoutParams = (LayoutParams) collageOneFragment2.image1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageOneFragment2.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 111) {
            SingleImageFragment singleImageFragment = (SingleImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_1_12");
            LayoutParams layoutParams = (LayoutParams) singleImageFragment.image1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            singleImageFragment.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 112) {
            CollageFragment132 selectCollage132fragment = (CollageFragment132) activity.getFragmentManager().findFragmentByTag("Collage_1_13");
            LayoutParams layoutParams = (LayoutParams) selectCollage132fragment.image1View.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            selectCollage132fragment.image1View.setLayoutParams(layoutParams);
        } else if (activity.collageType == 113) {
            CollageFragment14 selectCollage14fragment = (CollageFragment14) activity.getFragmentManager().findFragmentByTag("Collage_1_14");
            LayoutParams layoutParams = (LayoutParams) selectCollage14fragment.image1View.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            selectCollage14fragment.image1View.setLayoutParams(layoutParams);
        } else if (activity.collageType == 114) {
            // Here the view field is firstImageView. The margin is the same half value, applied on
            // all four sides.
            SingleCollageFragment2 singleCollageFragment2 = (SingleCollageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_1_15");
            LayoutParams layoutParams = (LayoutParams) singleCollageFragment2.firstImageView.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            singleCollageFragment2.firstImageView.setLayoutParams(layoutParams);
        } else if (activity.collageType == 115) {
            SingleCollageFragment3 singleCollageFragment3 = (SingleCollageFragment3) activity.getFragmentManager().findFragmentByTag("Collage_1_16");
            LayoutParams layoutParams = (LayoutParams) singleCollageFragment3.image1View.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            singleCollageFragment3.image1View.setLayoutParams(layoutParams);
        } else if (activity.collageType == 116) {
            CollageSingleFragment collageSingleFragment = (CollageSingleFragment) activity.getFragmentManager().findFragmentByTag("Collage_1_17");
            LayoutParams layoutParams = (LayoutParams) collageSingleFragment.image1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageSingleFragment.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 117) {
            // This class names its view just image. Like the other single-image branches, the
            // margin lands only on that one view.
            CollageOneFragment3 collageOneFragment3 = (CollageOneFragment3) activity.getFragmentManager().findFragmentByTag("Collage_1_18");
            LayoutParams layoutParams = (LayoutParams) collageOneFragment3.image.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageOneFragment3.image.setLayoutParams(layoutParams);
        } else if (activity.collageType == 118) {
            CollageSingleFragment2 collageSingleFragment2 = (CollageSingleFragment2) activity.getFragmentManager().findFragmentByTag("Collage_1_19");
            LayoutParams layoutParams = (LayoutParams) collageSingleFragment2.image1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageSingleFragment2.image1.setLayoutParams(layoutParams);
        } else if (activity.collageType == 2) {
            CollageTwoFragment collageTwoFragment = (CollageTwoFragment) activity.getFragmentManager().findFragmentByTag("Collage_2_1");
            LayoutParams layoutParams;
            // The single local is reused. It is first pointed at imageView1's params, edited and
            // written back, and only then pointed at imageView2's params. Each params object must
            // be set back on the view it came from, or one image would get the other's margins.
            layoutParams = (LayoutParams) collageTwoFragment.imageView1.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageTwoFragment.imageView1.setLayoutParams(layoutParams);
            // Reassigning the local here is needed. Editing the previous object again would leave
            // imageView2 unchanged and reapply the margin to imageView1.
            layoutParams = (LayoutParams) collageTwoFragment.imageView2.getLayoutParams();
            layoutParams.setMargins(fl, fl, fl, fl);
            collageTwoFragment.imageView2.setLayoutParams(layoutParams);
        } else if (activity.collageType == 21) {
            // Code 21 begins the branches that pass the raw progress i, not the halved fl. How the
            // value is split among sides and images is decided inside each fragment's own method,
            // so a change to scaling or rounding for these layouts belongs there.
            Collage2Fragment collage2Fragment = (Collage2Fragment) activity.getFragmentManager().findFragmentByTag("Collage_2_2");
            // The method name varies by class: applyMargins, setImageMargins, applyImageMargins,
            // setImageMargin, applyMargin, setItemMargins and setGridMargins. Each call goes
            // through the concrete class, so changing what the int argument means requires
            // checking every fragment class named in this chain.
            collage2Fragment.applyMargins(i);
        } else if (activity.collageType == 22) {
            Collage2Fragment2 collage2Fragment2 = (Collage2Fragment2) activity.getFragmentManager().findFragmentByTag("Collage_2_3");
            collage2Fragment2.setImageMargins(i);
        } else if (activity.collageType == 23) {
            CollageTwoImageFragment collageTwoFragment = (CollageTwoImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_2_4");
            collageTwoFragment.setImageMargins(i);
        } else if (activity.collageType == 24) {
            TwoImageCollageFragment twoImageCollageFragment = (TwoImageCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_2_5");
            twoImageCollageFragment.setImageMargins(i);
        } else if (activity.collageType == 25) {
            CollageTwoFragment2 collageTwoFragment = (CollageTwoFragment2) activity.getFragmentManager().findFragmentByTag("Collage_2_6");
            collageTwoFragment.setImageMargins(i);
        } else if (activity.collageType == 3) {
            ThreeImageCollageFragment threeImageCollageFragment = (ThreeImageCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_1");
            threeImageCollageFragment.setImageMargins(i);
        } else if (activity.collageType == 31) {
            CollageThreeImageFragment collageThreeImageFragment = (CollageThreeImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_2");
            collageThreeImageFragment.setImageMargins(i);
        } else if (activity.collageType == 32) {
            TripleCollageFragment2 tripleCollageFragment = (TripleCollageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_3_3");
            tripleCollageFragment.setImageMargins(i);
        } else if (activity.collageType == 33) {
            TripleCollageFragment3 tripleCollageFragment = (TripleCollageFragment3) activity.getFragmentManager().findFragmentByTag("Collage_3_4");
            tripleCollageFragment.setImageMargins(i);
        } else if (activity.collageType == 34) {
            CollageTripleFragment collageTripleFragment = (CollageTripleFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_5");
            collageTripleFragment.setImageMargins(i);
        } else if (activity.collageType == 35) {
            CollageThreeFragment3 collageThreeFragment = (CollageThreeFragment3) activity.getFragmentManager().findFragmentByTag("Collage_3_6");
            // This class takes the value through applyMargin, singular. The other three-image
            // classes mostly use setImageMargins.
            collageThreeFragment.applyMargin(i);
        } else if (activity.collageType == 36) {
            CollageTripleFragment2 collageTripleFragment = (CollageTripleFragment2) activity.getFragmentManager().findFragmentByTag("Collage_3_7");
            collageTripleFragment.setImageMargins(i);
        } else if (activity.collageType == 37) {
            CollageTripleFragment3 collageTripleFragment = (CollageTripleFragment3) activity.getFragmentManager().findFragmentByTag("Collage_3_8");
            collageTripleFragment.setImageMargins(i);
        } else if (activity.collageType == 38) {
            CollageThreeImageFragment2 collageThreeImageFragment2 = (CollageThreeImageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_3_9");
            collageThreeImageFragment2.setImageMargins(i);
        } else if (activity.collageType == 39) {
            CollageFragment collageFragment = (CollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_10");
            collageFragment.setImageMargins(i);
        } else if (activity.collageType == 40) {
            // Here the call is setImageMargin, singular. A misspelled method name is caught by the
            // compiler. A wrong tag-to-class pairing is only caught at runtime, when this exact
            // code is selected.
            TripleCollageFragment tripleCollageFragment = (TripleCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_11");
            tripleCollageFragment.setImageMargin(i);
        } else if (activity.collageType == 311) {
            CollageThreeFragment collageThreeFragment = (CollageThreeFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_12");
            collageThreeFragment.setImageMargins(i);
        } else if (activity.collageType == 312) {
            CollageThreeFragment2 collageThreeFragment2 = (CollageThreeFragment2) activity.getFragmentManager().findFragmentByTag("Collage_3_13");
            collageThreeFragment2.setImageMargins(i);
        } else if (activity.collageType == 313) {
            TripleImageFragment tripleImageFragment = (TripleImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_14");
            tripleImageFragment.setImageMargins(i);
        } else if (activity.collageType == 4) {
            CollageGridFragment2 collageGridFragment2 = (CollageGridFragment2) activity.getFragmentManager().findFragmentByTag("Collage_4_1");
            collageGridFragment2.setImageMargins(i);
        } else if (activity.collageType == 41) {

            // Nothing checks ahead of time that Collage_4_2 holds a CollageFourFragment4. A
            // mismatch shows up only as a ClassCastException the first time the seek bar moves
            // under code 41.
            CollageFourFragment4 collageFourFragment4 = (CollageFourFragment4) activity.getFragmentManager().findFragmentByTag("Collage_4_2");
            collageFourFragment4.setImageMargins(i);
        } else if (activity.collageType == 42) {
            CollageFragment12 selectCollage12fragment = (CollageFragment12) activity.getFragmentManager().findFragmentByTag("Collage_4_3");
            selectCollage12fragment.setImageMargins(i);
        } else if (activity.collageType == 43) {
            Collage44Fragment collage44Fragment = (Collage44Fragment) activity.getFragmentManager().findFragmentByTag("Collage_4_4");
            // Collage44Fragment, under tag Collage_4_4 for code 43, receives the value through
            // applyImageMargins, not setImageMargins.
            collage44Fragment.applyImageMargins(i);
        } else if (activity.collageType == 44) {
            CollageFragment17 selectCollage17fragment = (CollageFragment17) activity.getFragmentManager().findFragmentByTag("Collage_4_5");
            selectCollage17fragment.applyImageMargins(i);
        } else if (activity.collageType == 45) {
            CollageFragment20 selectCollage20fragment = (CollageFragment20) activity.getFragmentManager().findFragmentByTag("Collage_4_6");
            selectCollage20fragment.setImageMargins(i);
        } else if (activity.collageType == 46) {
            CollageFragment23 selectCollage23fragment = (CollageFragment23) activity.getFragmentManager().findFragmentByTag("Collage_4_7");
            selectCollage23fragment.setImageMargins(i);
        } else if (activity.collageType == 47) {
            CollageGridFragment gridFragment = (CollageGridFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_8");
            gridFragment.setImageMargins(i);
        } else if (activity.collageType == 48) {
            FourImageCollageFragment fourImageCollageFragment = (FourImageCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_9");
            fourImageCollageFragment.setImageMargins(i);
        } else if (activity.collageType == 49) {
            CollageFourFragment2 collageFourFragment2 = (CollageFourFragment2) activity.getFragmentManager().findFragmentByTag("Collage_4_10");
            collageFourFragment2.setImageMargins(i);
        } else if (activity.collageType == 50) {
            QuadCollageFragment quadCollageFragment = (QuadCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_11");
            // Code 50 belongs to the four-image group even though its tens digit is 5. The group
            // is known from the tag, not from the code.
            quadCollageFragment.setImageMargins(i);
        } else if (activity.collageType == 411) {
            MultiCollageFragment multiCollageFragment = (MultiCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_12");
            multiCollageFragment.setImageMargins(i);
        } else if (activity.collageType == 412) {
            CollageQuadFragment collageQuadFragment = (CollageQuadFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_13");
            collageQuadFragment.setImageMargins(i);
        } else if (activity.collageType == 413) {
            CollageFragment43 selectCollage43fragment = (CollageFragment43) activity.getFragmentManager().findFragmentByTag("Collage_4_14");
            selectCollage43fragment.setImageMargins(i);
        } else if (activity.collageType == 414) {
            CollageFourFragment3 collageFourFragment3 = (CollageFourFragment3) activity.getFragmentManager().findFragmentByTag("Collage_4_15");
            collageFourFragment3.setImageMargins(i);
        } else if (activity.collageType == 415) {
            Collage4Fragment collage4Fragment = (Collage4Fragment) activity.getFragmentManager().findFragmentByTag("Collage_4_16");
            // Collage4Fragment takes the value through applyMargins, the same name used by
            // Collage2Fragment at code 21.
            collage4Fragment.applyMargins(i);
        } else if (activity.collageType == 416) {
            Collage4Fragment2 collage4Fragment2 = (Collage4Fragment2) activity.getFragmentManager().findFragmentByTag("Collage_4_17");
            collage4Fragment2.setImageMargins(i);
        } else if (activity.collageType == 417) {
            CollageFourImageFragment collageFourImageFragment = (CollageFourImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_18");
            collageFourImageFragment.setImageMargins(i);
        } else if (activity.collageType == 418) {
            FourImageCollageFragment2 fourImageCollageFragment2 = (FourImageCollageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_4_19");
            fourImageCollageFragment2.setImageMargins(i);
        } else if (activity.collageType == 419) {
            FourImageCollageFragment3 fourImageCollageFragment3 = (FourImageCollageFragment3) activity.getFragmentManager().findFragmentByTag("Collage_4_20");
            fourImageCollageFragment3.setImageMargins(i);
        } else if (activity.collageType == 420) {
            CollageFragment2 collageFragment2 = (CollageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_4_21");
            collageFragment2.setImageMargins(i);
        } else if (activity.collageType == 421) {
            CollageImageFragment collageImageFragment = (CollageImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_22");
            collageImageFragment.setImageMargins(i);
        } else if (activity.collageType == 422) {
            CollageFragment7 collageFragment = (CollageFragment7) activity.getFragmentManager().findFragmentByTag("Collage_4_23");
            collageFragment.setImageMargins(i);
        } else if (activity.collageType == 423) {
            CollageFourFragment collageFourFragment = (CollageFourFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_24");
            collageFourFragment.setImageMargins(i);
        } else if (activity.collageType == 5) {
            CollageFragment29 selectCollage29fragment = (CollageFragment29) activity.getFragmentManager().findFragmentByTag("Collage_5_1");
            selectCollage29fragment.setImageMargins(i);
        } else if (activity.collageType == 51) {
            CollageFragment46 selectCollage46fragment = (CollageFragment46) activity.getFragmentManager().findFragmentByTag("Collage_5_2");
            selectCollage46fragment.setImageMargins(i);
        } else if (activity.collageType == 52) {
            CollageFragment48 selectCollage48fragment = (CollageFragment48) activity.getFragmentManager().findFragmentByTag("Collage_5_3");
            selectCollage48fragment.setImageMargins(i);
        } else if (activity.collageType == 53) {
            CollageFragment50 selectCollage50fragment = (CollageFragment50) activity.getFragmentManager().findFragmentByTag("Collage_5_4");
            selectCollage50fragment.setImageMargins(i);
        } else if (activity.collageType == 54) {
            CollageFragment51 selectCollage51fragment = (CollageFragment51) activity.getFragmentManager().findFragmentByTag("Collage_5_5");
            selectCollage51fragment.setImageMargins(i);
        } else if (activity.collageType == 55) {
            CollageFragment52 selectCollage52fragment = (CollageFragment52) activity.getFragmentManager().findFragmentByTag("Collage_5_6");
            selectCollage52fragment.setImageMargins(i);
        } else if (activity.collageType == 56) {
            CollageFragment54 selectCollage54fragment = (CollageFragment54) activity.getFragmentManager().findFragmentByTag("Collage_5_7");
            selectCollage54fragment.setImageMargins(i);
        } else if (activity.collageType == 57) {
            CollageFragment56 selectCollage56fragment = (CollageFragment56) activity.getFragmentManager().findFragmentByTag("Collage_5_8");
            selectCollage56fragment.setImageMargins(i);
        } else if (activity.collageType == 58) {
            CollageFragment3 collageFragment = (CollageFragment3) activity.getFragmentManager().findFragmentByTag("Collage_5_9");
            collageFragment.setImageMargins(i);
        } else if (activity.collageType == 59) {
            CollageLayoutFragment collageLayoutFragment = (CollageLayoutFragment) activity.getFragmentManager().findFragmentByTag("Collage_5_10");
            collageLayoutFragment.setImageMargins(i);
        } else if (activity.collageType == 60) {
            CollageFragment33 selectCollage33fragment = (CollageFragment33) activity.getFragmentManager().findFragmentByTag("Collage_5_11");
            selectCollage33fragment.setImageMargins(i);
        } else if (activity.collageType == 511) {
            CollageFragment35 selectCollage35fragment = (CollageFragment35) activity.getFragmentManager().findFragmentByTag("Collage_5_12");
            selectCollage35fragment.setImageMargins(i);
        } else if (activity.collageType == 512) {
            CollageFragment37 selectCollage37fragment = (CollageFragment37) activity.getFragmentManager().findFragmentByTag("Collage_5_13");
            // CollageFragment37, under Collage_5_13, and CollageFragment40, under Collage_5_14,
            // both take the value through applyImageMargins.
            selectCollage37fragment.applyImageMargins(i);
        } else if (activity.collageType == 513) {
            CollageFragment40 selectCollage40fragment = (CollageFragment40) activity.getFragmentManager().findFragmentByTag("Collage_5_14");
            selectCollage40fragment.applyImageMargins(i);
        } else if (activity.collageType == 514) {
            CollageFragment42 selectCollage42fragment = (CollageFragment42) activity.getFragmentManager().findFragmentByTag("Collage_5_15");
            selectCollage42fragment.setImageMargins(i);
        } else if (activity.collageType == 515) {
            CollageFragment44 selectCollage44fragment = (CollageFragment44) activity.getFragmentManager().findFragmentByTag("Collage_5_16");
            selectCollage44fragment.setImageMargins(i);
        } else if (activity.collageType == 6) {
            CollageFragment5 selectCollage5fragment = (CollageFragment5) activity.getFragmentManager().findFragmentByTag("Collage_6_1");
            selectCollage5fragment.setImageMargins(i);
        } else if (activity.collageType == 61) {
            CollageFragment30 selectCollage30fragment = (CollageFragment30) activity.getFragmentManager().findFragmentByTag("Collage_6_2");
            selectCollage30fragment.setImageMargins(i);
        } else if (activity.collageType == 62) {
            CollageLayoutFragment2 layoutFragment = (CollageLayoutFragment2) activity.getFragmentManager().findFragmentByTag("Collage_6_3");
            layoutFragment.setImageMargins(i);
        } else if (activity.collageType == 63) {
            CollageFragment34 selectCollage34fragment = (CollageFragment34) activity.getFragmentManager().findFragmentByTag("Collage_6_4");
            selectCollage34fragment.setImageMargins(i);
        } else if (activity.collageType == 64) {
            CollageFragment36 selectCollage36fragment = (CollageFragment36) activity.getFragmentManager().findFragmentByTag("Collage_6_5");
            selectCollage36fragment.setImageMargins(i);
        } else if (activity.collageType == 65) {
            CollageFragment38 selectCollage38fragment = (CollageFragment38) activity.getFragmentManager().findFragmentByTag("Collage_6_6");
            selectCollage38fragment.setImageMargins(i);
        } else if (activity.collageType == 66) {
            CollageFragment41 selectCollage41fragment = (CollageFragment41) activity.getFragmentManager().findFragmentByTag("Collage_6_7");
            selectCollage41fragment.setImageMargins(i);
        } else if (activity.collageType == 67) {
            CollageSixFragment2 collageSixFragment2 = (CollageSixFragment2) activity.getFragmentManager().findFragmentByTag("Collage_6_8");
            collageSixFragment2.setImageMargins(i);
        } else if (activity.collageType == 68) {
            CollageFragment45 selectCollage45fragment = (CollageFragment45) activity.getFragmentManager().findFragmentByTag("Collage_6_9");
            selectCollage45fragment.setImageMargins(i);
        } else if (activity.collageType == 69) {
            CollageFragment8 selectCollage8fragment = (CollageFragment8) activity.getFragmentManager().findFragmentByTag("Collage_6_10");
            selectCollage8fragment.setImageMargins(i);
        } else if (activity.collageType == 70) {
            CollageFragment10 selectCollage10fragment = (CollageFragment10) activity.getFragmentManager().findFragmentByTag("Collage_6_11");
            selectCollage10fragment.setImageMargins(i);
        } else if (activity.collageType == 611) {
            CollageSixFragment collageSixFragment = (CollageSixFragment) activity.getFragmentManager().findFragmentByTag("Collage_6_12");
            collageSixFragment.setImageMargins(i);
        } else if (activity.collageType == 612) {
            CollageFragment15 selectCollage15fragment = (CollageFragment15) activity.getFragmentManager().findFragmentByTag("Collage_6_13");
            selectCollage15fragment.setImageMargins(i);
        } else if (activity.collageType == 613) {
            CollageFragment18 selectCollage18fragment = (CollageFragment18) activity.getFragmentManager().findFragmentByTag("Collage_6_14");
            selectCollage18fragment.setImageMargins(i);
        } else if (activity.collageType == 614) {
            CollageFragment21 selectCollage21fragment = (CollageFragment21) activity.getFragmentManager().findFragmentByTag("Collage_6_15");
            selectCollage21fragment.setImageMargins(i);
        } else if (activity.collageType == 615) {
            CollageFragment24 selectCollage24fragment = (CollageFragment24) activity.getFragmentManager().findFragmentByTag("Collage_6_16");
            selectCollage24fragment.setImageMargins(i);
        } else if (activity.collageType == 616) {
            CollageFragment26 selectCollage26fragment = (CollageFragment26) activity.getFragmentManager().findFragmentByTag("Collage_6_17");
            selectCollage26fragment.setImageMargins(i);
        } else if (activity.collageType == 617) {
            CollageFragment27 selectCollage27fragment = (CollageFragment27) activity.getFragmentManager().findFragmentByTag("Collage_6_18");
            selectCollage27fragment.setImageMargins(i);
        } else if (activity.collageType == 7) {
            CollageFragment47 selectCollage47fragment = (CollageFragment47) activity.getFragmentManager().findFragmentByTag("Collage_7_1");
            selectCollage47fragment.setImageMargins(i);
        } else if (activity.collageType == 71) {
            CollageFragment49 selectCollage49fragment = (CollageFragment49) activity.getFragmentManager().findFragmentByTag("Collage_7_2");
            // CollageFragment49 is driven through setImageMargin, singular, like
            // TripleCollageFragment at code 40.
            selectCollage49fragment.setImageMargin(i);
        } else if (activity.collageType == 72) {
            CollageImageFragment2 collageImageFragment = (CollageImageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_7_3");
            collageImageFragment.setImageMargins(i);
        } else if (activity.collageType == 73) {
            CollageGridFragment3 collageGridFragment = (CollageGridFragment3) activity.getFragmentManager().findFragmentByTag("Collage_7_4");
            collageGridFragment.setImageMargins(i);
        } else if (activity.collageType == 74) {
            CollageFragment53 selectCollage53fragment = (CollageFragment53) activity.getFragmentManager().findFragmentByTag("Collage_7_5");
            selectCollage53fragment.setImageMargins(i);
        } else if (activity.collageType == 75) {
            CollageFragment55 selectCollage55fragment = (CollageFragment55) activity.getFragmentManager().findFragmentByTag("Collage_7_6");
            selectCollage55fragment.setImageMargins(i);
        } else if (activity.collageType == 76) {
            CollageFragment57 selectCollage57fragment = (CollageFragment57) activity.getFragmentManager().findFragmentByTag("Collage_7_7");
            // setItemMargins is used only by CollageFragment57, under Collage_7_7.
            selectCollage57fragment.setItemMargins(i);
        } else if (activity.collageType == 77) {
            CollageFragment4 collageFragment = (CollageFragment4) activity.getFragmentManager().findFragmentByTag("Collage_7_8");
            collageFragment.setImageMargins(i);
        } else if (activity.collageType == 8) {
            CollageFragment6 selectCollage6fragment = (CollageFragment6) activity.getFragmentManager().findFragmentByTag("Collage_8_1");
            // setGridMargins is used only by CollageFragment6, under Collage_8_1. That tag opens
            // the eight-image group.
            selectCollage6fragment.setGridMargins(i);
        } else if (activity.collageType == 81) {
            CollageFragment9 selectCollage9fragment = (CollageFragment9) activity.getFragmentManager().findFragmentByTag("Collage_8_2");
            selectCollage9fragment.setImageMargins(i);
        } else if (activity.collageType == 82) {
            CollageFragment11 selectCollage11fragment = (CollageFragment11) activity.getFragmentManager().findFragmentByTag("Collage_8_3");
            selectCollage11fragment.applyImageMargins(i);
        } else if (activity.collageType == 83) {
            CollageFragment13 selectCollage13fragment = (CollageFragment13) activity.getFragmentManager().findFragmentByTag("Collage_8_4");
            selectCollage13fragment.applyImageMargins(i);
        } else if (activity.collageType == 84) {
            CollageFragment16 selectCollage16fragment = (CollageFragment16) activity.getFragmentManager().findFragmentByTag("Collage_8_5");
            selectCollage16fragment.setImageMargins(i);
        } else if (activity.collageType == 85) {
            CollageFragment19 selectCollage19fragment = (CollageFragment19) activity.getFragmentManager().findFragmentByTag("Collage_8_6");
            selectCollage19fragment.setImageMargins(i);
        } else if (activity.collageType == 86) {
            CollageFragment22 selectCollage22fragment = (CollageFragment22) activity.getFragmentManager().findFragmentByTag("Collage_8_7");
            selectCollage22fragment.setImageMargins(i);
        } else if (activity.collageType == 87) {
            CollageFragment25 selectCollage25fragment = (CollageFragment25) activity.getFragmentManager().findFragmentByTag("Collage_8_8");
            selectCollage25fragment.setImageMargins(i);
        } else if (activity.collageType == 9) {
            // Code 9 opens the nine-image group with CollageLayout9Fragment under Collage_9_1.
            CollageLayout9Fragment collageLayout9Fragment = (CollageLayout9Fragment) activity.getFragmentManager().findFragmentByTag("Collage_9_1");
            collageLayout9Fragment.setImageMargins(i);
        } else if (activity.collageType == 91) {
            CollageFragment28 selectCollage28fragment = (CollageFragment28) activity.getFragmentManager().findFragmentByTag("Collage_9_2");
            selectCollage28fragment.setImageMargins(i);
        } else if (activity.collageType == 92) {
            CollageFragment31 selectCollage31fragment = (CollageFragment31) activity.getFragmentManager().findFragmentByTag("Collage_9_3");
            selectCollage31fragment.setImageMargins(i);
        } else if (activity.collageType == 93) {
            CollageFragment32 selectCollage32fragment = (CollageFragment32) activity.getFragmentManager().findFragmentByTag("Collage_9_4");
            selectCollage32fragment.setImageMargins(i);
        } else if (activity.collageType == 94) {
            CollageFragment92 selectCollage92fragment = (CollageFragment92) activity.getFragmentManager().findFragmentByTag("Collage_9_5");
            selectCollage92fragment.setImageMargins(i);
        } else if (activity.collageType == 95) {
            // Code 95 casts to Collage96Fragment, while code 96 casts to CollageFragment39. Class
            // names carry no code, so the cast in each branch is the only reliable link.
            Collage96Fragment collage96Fragment = (Collage96Fragment) activity.getFragmentManager().findFragmentByTag("Collage_9_6");
            collage96Fragment.setImageMargins(i);
        } else if (activity.collageType == 96) {
            CollageFragment39 selectCollage39fragment = (CollageFragment39) activity.getFragmentManager().findFragmentByTag("Collage_9_7");
            selectCollage39fragment.setImageMargins(i);
        } else if (activity.collageType == 97) {
            // Every code in this chain is distinct, so the order of the tests does not change
            // which branch runs. A new layout can be added as one more else-if with its own unused
            // code and tag, as long as the activity sets that code and adds the fragment under
            // that tag.
            CollageFragment98 selectCollage98fragment = (CollageFragment98) activity.getFragmentManager().findFragmentByTag("Collage_9_8");
            selectCollage98fragment.applyImageMargins(i);
        }
    }

    /**
     * Nothing happens when a drag starts. Every value, including each intermediate step during a
     * drag, is applied in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
    }

    /**
     * Nothing happens when a drag ends either. The margins left on screen are those from the last
     * progress event, with no separate final step.
     */
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
    }
}
