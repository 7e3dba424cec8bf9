/*
 * Plain holder of styling values for four text roles (caption, title, body and button), each with
 * a font, color, size and background, plus one panel background.
 */
package app.ui.widget;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class TextStyle {

  public Typeface captionFont;
  public int captionColor;
  public float captionSize;
  public ColorDrawable captionBackground;

  public Typeface titleFont;
  public int titleColor;
  public float titleSize;
  public ColorDrawable titleBackground;

  public Typeface bodyFont;
  public int bodyColor;
  public float bodySize;
  public ColorDrawable bodyBackground;

  public Typeface buttonFont;
  public int buttonColor;
  public float buttonSize;
  public ColorDrawable buttonBackground;

  public ColorDrawable panelBackground;

  /**
   * Every field keeps its Java default, null or zero, until the caller sets it.
   */
  public TextStyle() {
  }
}
