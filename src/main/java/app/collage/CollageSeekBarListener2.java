/*
 * Routes each value from a discrete seek bar to the collage layout fragment shown in a
 * CollageEditingActivity. On every progress change the listener reads the activity's collageType
 * code, looks up the fragment stored under the matching "Collage_<group>_<index>" tag in the
 * activity's fragment manager, casts it to that layout's own class and calls the one method of
 * that class that takes the value. Apart from the activity reference it keeps no state, so the
 * activity's current collageType and fragments decide the target on every event. The touch start
 * and stop callbacks do nothing.
 */
package app.collage;

import app.collage.fragment.CollageFragment;
import app.collage.fragment.CollageFragment10;
import app.collage.fragment.CollageFragment11;
import app.collage.fragment.CollageFragment12;
import app.collage.fragment.CollageFragment132;
import app.collage.fragment.CollageFragment13;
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
import app.collage.fragment.CollageFourFragment;
import app.collage.fragment.CollageFourFragment2;
import app.collage.fragment.CollageFourFragment3;
import app.collage.fragment.CollageFourFragment4;
import app.collage.fragment.CollageFourImageFragment;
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
import app.collage.fragment.Collage2Fragment;
import app.collage.fragment.Collage2Fragment2;
import app.collage.fragment.Collage4Fragment;
import app.collage.fragment.Collage4Fragment2;
import app.collage.fragment.Collage44Fragment;
import app.collage.fragment.Collage96Fragment;
import app.collage.fragment.FourImageCollageFragment;
import app.collage.fragment.FourImageCollageFragment2;
import app.collage.fragment.FourImageCollageFragment3;
import app.collage.fragment.MultiCollageFragment;
import app.collage.fragment.QuadCollageFragment;
import app.collage.fragment.SingleCollageFragment;
import app.collage.fragment.SingleCollageFragment2;
import app.collage.fragment.SingleCollageFragment3;
import app.collage.fragment.SingleCollageFragment4;
import app.collage.fragment.SingleCollageFragment5;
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
 * Within each tag group the codes follow one scheme: the group digit alone gives index 1, the
 * group digit followed by n (1 to 9) gives index n+1, the next multiple of ten gives index 11, and
 * three-digit codes group*100+n give index n+1 from 12 on. For example group 3 uses 3, 31 to 39,
 * 40 and 311 to 313 for Collage_3_1 to Collage_3_14, so 312 gives Collage_3_13.
 */
public class CollageSeekBarListener2 implements DiscreteSeekBar.OnProgressChangeListener {

    /**
     * The activity's collageType and fragment manager are read afresh on every progress change, so
     * switching the layout on the activity redirects later values without replacing this listener.
     */
    public final CollageEditingActivity activity;
    /**
     * Only stores the activity; nothing is looked up here, so the fragments need not exist when
     * the listener is built, only by the first progress change.
     */
    public CollageSeekBarListener2(CollageEditingActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when the thumb is grabbed; values reach a fragment only through
     * onProgressChanged, which runs each time the progress changes during a drag.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    // Forwards the changed seek bar value to the fragment of the selected collage layout.
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // fromUser is never checked, so progress set from code reaches the fragment just as a drag
        // does. Every compared code is distinct, so at most one branch runs, and branch order only
        // decides how many comparisons come before a match.
        if (activity.collageType == 1) {
            // findFragmentByTag returns null when no fragment carries this tag, and the method
            // call on the next line would then throw a NullPointerException; the cast throws
            // ClassCastException if the tag holds a fragment of another class. So a
            // SingleCollageFragment must already be registered under Collage_1_1 whenever
            // collageType is 1, and the same pairing of tag and class holds for every branch
            // below.
            SingleCollageFragment fragment = (SingleCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_1_1");
            // The seek bar value is passed on exactly as received, with no scaling or clamping, so
            // its range is whatever the seek bar allows.
            fragment.applyRotation(value);
        } else if (activity.collageType == 11) {
            // Code 11 is the second layout of group 1: the group digit followed by n selects index
            // n+1, so 11 gives Collage_1_2 and 19 gives Collage_1_10.
            CollageSingleFragment3 fragment = (CollageSingleFragment3) activity.getFragmentManager().findFragmentByTag("Collage_1_2");
            // Each layout class names its value method differently (rotateImage here,
            // applyRotation and setImageRotation elsewhere, among others). Because every branch
            // casts to a concrete class, a renamed method breaks compilation at the matching
            // branch, while a wrong pairing of tag and class shows up only at runtime as a
            // ClassCastException.
            fragment.rotateImage(value);
        } else if (activity.collageType == 12) {
            CollageOneImageFragment fragment = (CollageOneImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_1_3");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 13) {
            CollageSingleFragment4 fragment = (CollageSingleFragment4) activity.getFragmentManager().findFragmentByTag("Collage_1_4");
            // Codes 13, 14 and 15 call applyMarginAndRotation on three different classes; what
            // that method does with the value is defined in each fragment class, not here.
            fragment.applyMarginAndRotation(value);
        } else if (activity.collageType == 14) {
            CollageOneFragment4 fragment = (CollageOneFragment4) activity.getFragmentManager().findFragmentByTag("Collage_1_5");
            fragment.applyMarginAndRotation(value);
        } else if (activity.collageType == 15) {
            SingleCollageFragment4 fragment = (SingleCollageFragment4) activity.getFragmentManager().findFragmentByTag("Collage_1_6");
            fragment.applyMarginAndRotation(value);
        } else if (activity.collageType == 16) {
            SingleCollageFragment5 fragment = (SingleCollageFragment5) activity.getFragmentManager().findFragmentByTag("Collage_1_7");
            // setRotationWithMargin is a different name from applyMarginAndRotation and is used
            // again only for code 411, so these calls cannot be merged under one name without
            // changing the fragment classes.
            fragment.setRotationWithMargin(value);
        } else if (activity.collageType == 17) {
            CollageSingleFragment5 fragment = (CollageSingleFragment5) activity.getFragmentManager().findFragmentByTag("Collage_1_8");
            fragment.applyRotation(value);
        } else if (activity.collageType == 18) {
            CollageOneFragment5 fragment = (CollageOneFragment5) activity.getFragmentManager().findFragmentByTag("Collage_1_9");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 19) {
            CollageOneFragment fragment = (CollageOneFragment) activity.getFragmentManager().findFragmentByTag("Collage_1_10");
            fragment.applyRotation(value);
        } else if (activity.collageType == 20) {
            // Code 20 is index 11 of group 1, not a Collage_2 code: after 11 to 19 the group
            // continues at the next multiple of ten, while group 2 starts at the single digit 2.
            CollageOneFragment2 fragment = (CollageOneFragment2) activity.getFragmentManager().findFragmentByTag("Collage_1_11");
            fragment.applyRotation(value);
        } else if (activity.collageType == 111) {
            // Three-digit codes continue group 1 from index 12, the index being the last two
            // digits plus one, so 111 gives Collage_1_12 and 118 gives Collage_1_19.
            SingleImageFragment fragment = (SingleImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_1_12");
            fragment.applyRotation(value);
        } else if (activity.collageType == 112) {
            CollageFragment132 fragment = (CollageFragment132) activity.getFragmentManager().findFragmentByTag("Collage_1_13");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 113) {
            CollageFragment14 fragment = (CollageFragment14) activity.getFragmentManager().findFragmentByTag("Collage_1_14");
            // The number in a class name does not follow its tag: CollageFragment14 serves
            // Collage_1_14, but CollageFragment12 serves Collage_4_3, so match branches by the tag
            // string, not by the class number.
            fragment.setImageRotation(value);
        } else if (activity.collageType == 114) {
            SingleCollageFragment2 fragment = (SingleCollageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_1_15");
            fragment.applyRotation(value);
        } else if (activity.collageType == 115) {
            SingleCollageFragment3 fragment = (SingleCollageFragment3) activity.getFragmentManager().findFragmentByTag("Collage_1_16");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 116) {
            CollageSingleFragment fragment = (CollageSingleFragment) activity.getFragmentManager().findFragmentByTag("Collage_1_17");
            fragment.applyRotation(value);
        } else if (activity.collageType == 117) {
            CollageOneFragment3 fragment = (CollageOneFragment3) activity.getFragmentManager().findFragmentByTag("Collage_1_18");
            fragment.applyMarginAndRotation(value);
        } else if (activity.collageType == 118) {
            CollageSingleFragment2 fragment = (CollageSingleFragment2) activity.getFragmentManager().findFragmentByTag("Collage_1_19");
            fragment.applyRotation(value);
        } else if (activity.collageType == 2) {
            // Group 2 is short, with only the codes 2 and 21 to 25 for Collage_2_1 to Collage_2_6,
            // and it has no multiple-of-ten or three-digit entries.
            CollageTwoFragment fragment = (CollageTwoFragment) activity.getFragmentManager().findFragmentByTag("Collage_2_1");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 21) {
            Collage2Fragment fragment = (Collage2Fragment) activity.getFragmentManager().findFragmentByTag("Collage_2_2");
            fragment.applyRotation(value);
        } else if (activity.collageType == 22) {
            Collage2Fragment2 fragment = (Collage2Fragment2) activity.getFragmentManager().findFragmentByTag("Collage_2_3");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 23) {
            CollageTwoImageFragment fragment = (CollageTwoImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_2_4");
            fragment.applyRotation(value);
        } else if (activity.collageType == 24) {
            TwoImageCollageFragment fragment = (TwoImageCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_2_5");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 25) {
            CollageTwoFragment2 fragment = (CollageTwoFragment2) activity.getFragmentManager().findFragmentByTag("Collage_2_6");
            // setImageMarginsAndRotation is called for codes 25, 41, 420, 51, 54, 61 and 614, each
            // on a different class, and is distinct from applyMarginAndRotation and
            // setRotationAndMargins.
            fragment.setImageMarginsAndRotation(value);
        } else if (activity.collageType == 3) {
            // Group 3 begins: 3 gives index 1, and 31 to 39 give indexes 2 to 10.
            ThreeImageCollageFragment fragment = (ThreeImageCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_1");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 31) {
            CollageThreeImageFragment fragment = (CollageThreeImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_2");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 32) {
            TripleCollageFragment2 fragment = (TripleCollageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_3_3");
            fragment.applyRotation(value);
        } else if (activity.collageType == 33) {
            TripleCollageFragment3 fragment = (TripleCollageFragment3) activity.getFragmentManager().findFragmentByTag("Collage_3_4");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 34) {
            CollageTripleFragment fragment = (CollageTripleFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_5");
            fragment.applyRotation(value);
        } else if (activity.collageType == 35) {
            CollageThreeFragment3 fragment = (CollageThreeFragment3) activity.getFragmentManager().findFragmentByTag("Collage_3_6");
            fragment.applyMarginAndRotation(value);
        } else if (activity.collageType == 36) {
            CollageTripleFragment2 fragment = (CollageTripleFragment2) activity.getFragmentManager().findFragmentByTag("Collage_3_7");
            fragment.applyRotation(value);
        } else if (activity.collageType == 37) {
            CollageTripleFragment3 fragment = (CollageTripleFragment3) activity.getFragmentManager().findFragmentByTag("Collage_3_8");
            // rotateImages, plural, is a separate name from rotateImage used for code 11; the cast
            // to CollageTripleFragment3 lets the compiler check that this class has it.
            fragment.rotateImages(value);
        } else if (activity.collageType == 38) {
            CollageThreeImageFragment2 fragment = (CollageThreeImageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_3_9");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 39) {
            // Code 39 is index 10, the last single-step code of group 3; index 11 continues at 40.
            CollageFragment fragment = (CollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_10");
            fragment.rotateImages(value);
        } else if (activity.collageType == 40) {
            // Code 40 belongs to group 3 and selects Collage_3_11, because the next multiple of
            // ten after 39 carries the group's eleventh layout; it is not part of group 4.
            TripleCollageFragment fragment = (TripleCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_11");
            fragment.applyRotation(value);
        } else if (activity.collageType == 311) {
            // Three-digit codes resume group 3 from index 12: 311 gives Collage_3_12 and 313 gives
            // Collage_3_14.
            CollageThreeFragment fragment = (CollageThreeFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_12");
            fragment.applyRotation(value);
        } else if (activity.collageType == 312) {
            CollageThreeFragment2 fragment = (CollageThreeFragment2) activity.getFragmentManager().findFragmentByTag("Collage_3_13");
            fragment.applyRotation(value);
        } else if (activity.collageType == 313) {
            TripleImageFragment fragment = (TripleImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_3_14");
            fragment.applyRotation(value);
        } else if (activity.collageType == 4) {
            // Group 4 is the largest, with 24 tags reached through 4, 41 to 49, 50 and 411 to 423.
            CollageGridFragment2 fragment = (CollageGridFragment2) activity.getFragmentManager().findFragmentByTag("Collage_4_1");
            fragment.applyMarginAndRotation(value);
        } else if (activity.collageType == 41) {
            CollageFourFragment4 fragment = (CollageFourFragment4) activity.getFragmentManager().findFragmentByTag("Collage_4_2");
            fragment.setImageMarginsAndRotation(value);
        } else if (activity.collageType == 42) {
            CollageFragment12 fragment = (CollageFragment12) activity.getFragmentManager().findFragmentByTag("Collage_4_3");
            fragment.rotateImages(value);
        } else if (activity.collageType == 43) {
            Collage44Fragment fragment = (Collage44Fragment) activity.getFragmentManager().findFragmentByTag("Collage_4_4");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 44) {
            CollageFragment17 fragment = (CollageFragment17) activity.getFragmentManager().findFragmentByTag("Collage_4_5");
            // applyImageRotation is called for codes 44, 512, 615, 82, 83 and 97, and differs from
            // both applyRotation and setImageRotation.
            fragment.applyImageRotation(value);
        } else if (activity.collageType == 45) {
            CollageFragment20 fragment = (CollageFragment20) activity.getFragmentManager().findFragmentByTag("Collage_4_6");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 46) {
            CollageFragment23 fragment = (CollageFragment23) activity.getFragmentManager().findFragmentByTag("Collage_4_7");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 47) {
            CollageGridFragment fragment = (CollageGridFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_8");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 48) {
            FourImageCollageFragment fragment = (FourImageCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_9");
            fragment.rotateImages(value);
        } else if (activity.collageType == 49) {
            CollageFourFragment2 fragment = (CollageFourFragment2) activity.getFragmentManager().findFragmentByTag("Collage_4_10");
            fragment.applyMarginAndRotation(value);
        } else if (activity.collageType == 50) {
            // Code 50 is index 11 of group 4, giving Collage_4_11, and is not a group 5 code.
            QuadCollageFragment fragment = (QuadCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_11");
            fragment.applyMarginAndRotation(value);
        } else if (activity.collageType == 411) {
            // 411 starts the three-digit codes of group 4 at index 12 and calls
            // setRotationWithMargin, the only other use of that name after code 16.
            MultiCollageFragment fragment = (MultiCollageFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_12");
            fragment.setRotationWithMargin(value);
        } else if (activity.collageType == 412) {
            CollageQuadFragment fragment = (CollageQuadFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_13");
            fragment.applyRotation(value);
        } else if (activity.collageType == 413) {
            CollageFragment43 fragment = (CollageFragment43) activity.getFragmentManager().findFragmentByTag("Collage_4_14");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 414) {
            CollageFourFragment3 fragment = (CollageFourFragment3) activity.getFragmentManager().findFragmentByTag("Collage_4_15");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 415) {
            Collage4Fragment fragment = (Collage4Fragment) activity.getFragmentManager().findFragmentByTag("Collage_4_16");
            fragment.applyRotation(value);
        } else if (activity.collageType == 416) {
            Collage4Fragment2 fragment = (Collage4Fragment2) activity.getFragmentManager().findFragmentByTag("Collage_4_17");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 417) {
            CollageFourImageFragment fragment = (CollageFourImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_18");
            fragment.applyRotation(value);
        } else if (activity.collageType == 418) {
            FourImageCollageFragment2 fragment = (FourImageCollageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_4_19");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 419) {
            FourImageCollageFragment3 fragment = (FourImageCollageFragment3) activity.getFragmentManager().findFragmentByTag("Collage_4_20");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 420) {
            // 420 is the group digit 4 followed by 20, so by the last-two-digits-plus-one rule it
            // gives index 21, Collage_4_21; 421 to 423 likewise give 22 to 24.
            CollageFragment2 fragment = (CollageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_4_21");
            fragment.setImageMarginsAndRotation(value);
        } else if (activity.collageType == 421) {
            CollageImageFragment fragment = (CollageImageFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_22");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 422) {
            CollageFragment7 fragment = (CollageFragment7) activity.getFragmentManager().findFragmentByTag("Collage_4_23");
            fragment.rotateImages(value);
        } else if (activity.collageType == 423) {
            CollageFourFragment fragment = (CollageFourFragment) activity.getFragmentManager().findFragmentByTag("Collage_4_24");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 5) {
            // Group 5 begins here; code 5 alone calls setRotationAndMargins, a name not used by
            // any other branch.
            CollageFragment29 fragment = (CollageFragment29) activity.getFragmentManager().findFragmentByTag("Collage_5_1");
            fragment.setRotationAndMargins(value);
        } else if (activity.collageType == 51) {
            CollageFragment46 fragment = (CollageFragment46) activity.getFragmentManager().findFragmentByTag("Collage_5_2");
            fragment.setImageMarginsAndRotation(value);
        } else if (activity.collageType == 52) {
            CollageFragment48 fragment = (CollageFragment48) activity.getFragmentManager().findFragmentByTag("Collage_5_3");
            fragment.rotateImages(value);
        } else if (activity.collageType == 53) {
            CollageFragment50 fragment = (CollageFragment50) activity.getFragmentManager().findFragmentByTag("Collage_5_4");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 54) {
            CollageFragment51 fragment = (CollageFragment51) activity.getFragmentManager().findFragmentByTag("Collage_5_5");
            fragment.setImageMarginsAndRotation(value);
        } else if (activity.collageType == 55) {
            CollageFragment52 fragment = (CollageFragment52) activity.getFragmentManager().findFragmentByTag("Collage_5_6");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 56) {
            CollageFragment54 fragment = (CollageFragment54) activity.getFragmentManager().findFragmentByTag("Collage_5_7");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 57) {
            CollageFragment56 fragment = (CollageFragment56) activity.getFragmentManager().findFragmentByTag("Collage_5_8");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 58) {
            CollageFragment3 fragment = (CollageFragment3) activity.getFragmentManager().findFragmentByTag("Collage_5_9");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 59) {
            CollageLayoutFragment fragment = (CollageLayoutFragment) activity.getFragmentManager().findFragmentByTag("Collage_5_10");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 60) {
            // Code 60 is index 11 of group 5, giving Collage_5_11, not a group 6 code.
            CollageFragment33 fragment = (CollageFragment33) activity.getFragmentManager().findFragmentByTag("Collage_5_11");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 511) {
            // 511 to 515 give Collage_5_12 to Collage_5_16.
            CollageFragment35 fragment = (CollageFragment35) activity.getFragmentManager().findFragmentByTag("Collage_5_12");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 512) {
            CollageFragment37 fragment = (CollageFragment37) activity.getFragmentManager().findFragmentByTag("Collage_5_13");
            fragment.applyImageRotation(value);
        } else if (activity.collageType == 513) {
            CollageFragment40 fragment = (CollageFragment40) activity.getFragmentManager().findFragmentByTag("Collage_5_14");
            fragment.applyRotation(value);
        } else if (activity.collageType == 514) {
            CollageFragment42 fragment = (CollageFragment42) activity.getFragmentManager().findFragmentByTag("Collage_5_15");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 515) {
            CollageFragment44 fragment = (CollageFragment44) activity.getFragmentManager().findFragmentByTag("Collage_5_16");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 6) {
            // Group 6 runs over 6, 61 to 69, 70 and 611 to 617, for 18 tags.
            CollageFragment5 fragment = (CollageFragment5) activity.getFragmentManager().findFragmentByTag("Collage_6_1");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 61) {
            CollageFragment30 fragment = (CollageFragment30) activity.getFragmentManager().findFragmentByTag("Collage_6_2");
            fragment.setImageMarginsAndRotation(value);
        } else if (activity.collageType == 62) {
            CollageLayoutFragment2 fragment = (CollageLayoutFragment2) activity.getFragmentManager().findFragmentByTag("Collage_6_3");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 63) {
            CollageFragment34 fragment = (CollageFragment34) activity.getFragmentManager().findFragmentByTag("Collage_6_4");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 64) {
            CollageFragment36 fragment = (CollageFragment36) activity.getFragmentManager().findFragmentByTag("Collage_6_5");
            fragment.applyMarginAndRotation(value);
        } else if (activity.collageType == 65) {
            CollageFragment38 fragment = (CollageFragment38) activity.getFragmentManager().findFragmentByTag("Collage_6_6");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 66) {
            CollageFragment41 fragment = (CollageFragment41) activity.getFragmentManager().findFragmentByTag("Collage_6_7");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 67) {
            CollageSixFragment2 fragment = (CollageSixFragment2) activity.getFragmentManager().findFragmentByTag("Collage_6_8");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 68) {
            CollageFragment45 fragment = (CollageFragment45) activity.getFragmentManager().findFragmentByTag("Collage_6_9");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 69) {
            CollageFragment8 fragment = (CollageFragment8) activity.getFragmentManager().findFragmentByTag("Collage_6_10");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 70) {
            // Code 70 is index 11 of group 6, giving Collage_6_11, not a group 7 code.
            CollageFragment10 fragment = (CollageFragment10) activity.getFragmentManager().findFragmentByTag("Collage_6_11");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 611) {
            // 611 to 617 give Collage_6_12 to Collage_6_18.
            CollageSixFragment fragment = (CollageSixFragment) activity.getFragmentManager().findFragmentByTag("Collage_6_12");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 612) {
            CollageFragment15 fragment = (CollageFragment15) activity.getFragmentManager().findFragmentByTag("Collage_6_13");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 613) {
            CollageFragment18 fragment = (CollageFragment18) activity.getFragmentManager().findFragmentByTag("Collage_6_14");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 614) {
            CollageFragment21 fragment = (CollageFragment21) activity.getFragmentManager().findFragmentByTag("Collage_6_15");
            fragment.setImageMarginsAndRotation(value);
        } else if (activity.collageType == 615) {
            CollageFragment24 fragment = (CollageFragment24) activity.getFragmentManager().findFragmentByTag("Collage_6_16");
            fragment.applyImageRotation(value);
        } else if (activity.collageType == 616) {
            CollageFragment26 fragment = (CollageFragment26) activity.getFragmentManager().findFragmentByTag("Collage_6_17");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 617) {
            CollageFragment27 fragment = (CollageFragment27) activity.getFragmentManager().findFragmentByTag("Collage_6_18");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 7) {
            // Group 7 uses only 7 and 71 to 77, for Collage_7_1 to Collage_7_8; it has no
            // multiple-of-ten or three-digit codes, so 80 matches no branch.
            CollageFragment47 fragment = (CollageFragment47) activity.getFragmentManager().findFragmentByTag("Collage_7_1");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 71) {
            CollageFragment49 fragment = (CollageFragment49) activity.getFragmentManager().findFragmentByTag("Collage_7_2");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 72) {
            CollageImageFragment2 fragment = (CollageImageFragment2) activity.getFragmentManager().findFragmentByTag("Collage_7_3");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 73) {
            CollageGridFragment3 fragment = (CollageGridFragment3) activity.getFragmentManager().findFragmentByTag("Collage_7_4");
            fragment.rotateImages(value);
        } else if (activity.collageType == 74) {
            CollageFragment53 fragment = (CollageFragment53) activity.getFragmentManager().findFragmentByTag("Collage_7_5");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 75) {
            CollageFragment55 fragment = (CollageFragment55) activity.getFragmentManager().findFragmentByTag("Collage_7_6");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 76) {
            CollageFragment57 fragment = (CollageFragment57) activity.getFragmentManager().findFragmentByTag("Collage_7_7");
            // Code 76 alone calls setImagesRotation, one letter away from setImageRotation used by
            // many other branches; the cast to CollageFragment57 makes the compiler check the
            // exact name.
            fragment.setImagesRotation(value);
        } else if (activity.collageType == 77) {
            CollageFragment4 fragment = (CollageFragment4) activity.getFragmentManager().findFragmentByTag("Collage_7_8");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 8) {
            // Group 8 uses 8 and 81 to 87, for Collage_8_1 to Collage_8_8.
            CollageFragment6 fragment = (CollageFragment6) activity.getFragmentManager().findFragmentByTag("Collage_8_1");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 81) {
            CollageFragment9 fragment = (CollageFragment9) activity.getFragmentManager().findFragmentByTag("Collage_8_2");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 82) {
            CollageFragment11 fragment = (CollageFragment11) activity.getFragmentManager().findFragmentByTag("Collage_8_3");
            fragment.applyImageRotation(value);
        } else if (activity.collageType == 83) {
            CollageFragment13 fragment = (CollageFragment13) activity.getFragmentManager().findFragmentByTag("Collage_8_4");
            fragment.applyImageRotation(value);
        } else if (activity.collageType == 84) {
            CollageFragment16 fragment = (CollageFragment16) activity.getFragmentManager().findFragmentByTag("Collage_8_5");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 85) {
            CollageFragment19 fragment = (CollageFragment19) activity.getFragmentManager().findFragmentByTag("Collage_8_6");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 86) {
            CollageFragment22 fragment = (CollageFragment22) activity.getFragmentManager().findFragmentByTag("Collage_8_7");
            fragment.rotateImages(value);
        } else if (activity.collageType == 87) {
            CollageFragment25 fragment = (CollageFragment25) activity.getFragmentManager().findFragmentByTag("Collage_8_8");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 9) {
            // Group 9, the highest, uses 9 and 91 to 97, for Collage_9_1 to Collage_9_8.
            CollageLayout9Fragment fragment = (CollageLayout9Fragment) activity.getFragmentManager().findFragmentByTag("Collage_9_1");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 91) {
            // The local variable is named differently from the other branches, but the lookup,
            // cast and call follow the same pattern.
            CollageFragment28 noPaddingRotationFragment3 = (CollageFragment28) activity.getFragmentManager().findFragmentByTag("Collage_9_2");
            noPaddingRotationFragment3.setImageRotation(value);
        } else if (activity.collageType == 92) {
            CollageFragment31 fragment = (CollageFragment31) activity.getFragmentManager().findFragmentByTag("Collage_9_3");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 93) {
            CollageFragment32 fragment = (CollageFragment32) activity.getFragmentManager().findFragmentByTag("Collage_9_4");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 94) {
            CollageFragment92 fragment = (CollageFragment92) activity.getFragmentManager().findFragmentByTag("Collage_9_5");
            fragment.rotateImages(value);
        } else if (activity.collageType == 95) {
            Collage96Fragment fragment = (Collage96Fragment) activity.getFragmentManager().findFragmentByTag("Collage_9_6");
            fragment.setImageRotation(value);
        } else if (activity.collageType == 96) {
            CollageFragment39 fragment = (CollageFragment39) activity.getFragmentManager().findFragmentByTag("Collage_9_7");
            fragment.rotateImages(value);
        } else if (activity.collageType == 97) {
            // Last branch: any collageType not listed, such as 0, 10, 30 or 80, falls through the
            // whole chain and the value is dropped without error.
            CollageFragment98 fragment = (CollageFragment98) activity.getFragmentManager().findFragmentByTag("Collage_9_8");
            fragment.applyImageRotation(value);
        }
    }

    /**
     * Releasing the thumb triggers no final apply, so the fragment keeps whatever value the last
     * onProgressChanged passed to it.
     */
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
}
