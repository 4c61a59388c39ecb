/*
 * Runs one frame of the current screen effect and, in every handled case, posts the activity's
 * modeAnimation runnable again on the activity handler, so the loop goes on until the effect has
 * no case. All animation state lives in the Flashlight activity and is reached through static
 * accessors: animStep, fadeLevel, reversing, animScale, animCount, textWidth, and the shared
 * screenMatrix with its centre point. The strobe speed is used as an index into the delay and step
 * tables, so it must stay within their bounds.
 */
package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.selrirel.android.flashlight.Flashlight;

public final class ModeAnimationRunnable implements Runnable {
    final Flashlight flashlight;

    public ModeAnimationRunnable(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    @Override
    public final void run() {
        switch (Flashlight.getEffect(this.flashlight)) {
            // Three-step blink: animStep counts 0, 1, 2 and wraps. Only step 0 shows the screen
            // color, so the color is on for one tick in three and transparent for two, and each
            // tick lasts blinkDelays[strobeSpeed].
            case 1: {
                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, Flashlight.getBlinkDelays()[Flashlight.getStrobeSpeed(this.flashlight)]);
                Flashlight.setAnimStep(this.flashlight, Flashlight.getAnimStep(this.flashlight) + 1);
                Flashlight.setAnimStep(this.flashlight, Flashlight.getAnimStep(this.flashlight) % 3);
                if (Flashlight.getAnimStep(this.flashlight) == 0) {
                    this.flashlight.applyColor(Flashlight.getScreenColor(this.flashlight));
                } else {
                    this.flashlight.applyColor(Color.TRANSPARENT);
                }
                break;
            }
            // Red-blue crossfade: every 30 ms fadeLevel moves by fadeSteps[strobeSpeed], bouncing
            // between 0 and 255 with reversing as the direction. The left panel is red at alpha
            // fadeLevel and the right is blue at alpha 255 - fadeLevel, so one brightens as the
            // other dims.
            case 2: {
                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, 30L);
                if (Flashlight.isReversing(this.flashlight)) {
                    Flashlight.setFadeLevel(this.flashlight, Flashlight.getFadeLevel(this.flashlight) - Flashlight.getFadeSteps()[Flashlight.getStrobeSpeed(this.flashlight)]);
                    // Clamping keeps the level in 0..255 before it is used as an alpha and flips
                    // the direction; e.g. with a step of 20, 250 becomes 270, is clamped to 255
                    // and reversing turns true.
                    if (Flashlight.getFadeLevel(this.flashlight) < 0) {
                        Flashlight.setFadeLevel(this.flashlight, 0);
                        Flashlight.setReversing(this.flashlight, false);
                    }
                } else {
                    Flashlight.setFadeLevel(this.flashlight, Flashlight.getFadeLevel(this.flashlight) + Flashlight.getFadeSteps()[Flashlight.getStrobeSpeed(this.flashlight)]);
                    if (Flashlight.getFadeLevel(this.flashlight) > 255) {
                        Flashlight.setFadeLevel(this.flashlight, 255);
                        Flashlight.setReversing(this.flashlight, true);
                    }
                }
                Flashlight.getTextSwitcher(this.flashlight).setBackgroundColor(Color.BLACK);
                Flashlight.getLeftPanel(this.flashlight).setBackgroundColor(Color.argb(Flashlight.getFadeLevel(this.flashlight), 255, 0, 0));
                Flashlight.getRightPanel(this.flashlight).setBackgroundColor(Color.argb(255 - Flashlight.getFadeLevel(this.flashlight), 0, 0, 255));
                break;
            }
            // Same bounce as effect 2, but both panels use the chosen screen color with opposite
            // alphas; at fadeLevel 64 the left panel has alpha 64 and the right 191.
            case 3: {
                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, 30L);
                if (Flashlight.isReversing(this.flashlight)) {
                    Flashlight.setFadeLevel(this.flashlight, Flashlight.getFadeLevel(this.flashlight) - Flashlight.getFadeSteps()[Flashlight.getStrobeSpeed(this.flashlight)]);
                    if (Flashlight.getFadeLevel(this.flashlight) < 0) {
                        Flashlight.setFadeLevel(this.flashlight, 0);
                        Flashlight.setReversing(this.flashlight, false);
                    }
                } else {
                    Flashlight.setFadeLevel(this.flashlight, Flashlight.getFadeLevel(this.flashlight) + Flashlight.getFadeSteps()[Flashlight.getStrobeSpeed(this.flashlight)]);
                    if (Flashlight.getFadeLevel(this.flashlight) > 255) {
                        Flashlight.setFadeLevel(this.flashlight, 255);
                        Flashlight.setReversing(this.flashlight, true);
                    }
                }
                Flashlight.getTextSwitcher(this.flashlight).setBackgroundColor(Color.BLACK);
                int color = Flashlight.getScreenColor(this.flashlight);
                Flashlight.getLeftPanel(this.flashlight).setBackgroundColor(Color.argb(Flashlight.getFadeLevel(this.flashlight), Color.red(color), Color.green(color), Color.blue(color)));
                Flashlight.getRightPanel(this.flashlight).setBackgroundColor(Color.argb(255 - Flashlight.getFadeLevel(this.flashlight), Color.red(color), Color.green(color), Color.blue(color)));
                break;
            }
            case 5: {
                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, Flashlight.getBlinkDelays()[Flashlight.getStrobeSpeed(this.flashlight)]);
                // Like mode 1, except the text color is switched instead of the screen color.
                Flashlight.setAnimStep(this.flashlight, Flashlight.getAnimStep(this.flashlight) + 1);
                Flashlight.setAnimStep(this.flashlight, Flashlight.getAnimStep(this.flashlight) % 3);
                if (Flashlight.getAnimStep(this.flashlight) == 0) {
                    Flashlight.updateTextColor(this.flashlight, Flashlight.getScreenColor(this.flashlight));
                } else {
                    Flashlight.updateTextColor(this.flashlight, Color.TRANSPARENT);
                }
                break;
            }
            // Color cycle: each tick, twice the blink delay long, advances animStep through
            // colorPresets and wraps at its length, so a list of five colors repeats every five
            // ticks.
            case 6: {
                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, Flashlight.getBlinkDelays()[Flashlight.getStrobeSpeed(this.flashlight)] * 2);
                Flashlight.setAnimStep(this.flashlight, Flashlight.getAnimStep(this.flashlight) + 1);
                Flashlight.setAnimStep(this.flashlight, Flashlight.getAnimStep(this.flashlight) % Flashlight.getColorPresets().length);
                this.flashlight.applyColor(Flashlight.getColorPresets()[Flashlight.getAnimStep(this.flashlight)]);
                break;
            }
            case 7: {
                // Waits four times the blink delay. The step wraps at 4, so the texts array
                // needs at least 4 entries.
                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, Flashlight.getBlinkDelays()[Flashlight.getStrobeSpeed(this.flashlight)] * 4);
                Flashlight.setAnimStep(this.flashlight, Flashlight.getAnimStep(this.flashlight) + 1);
                Flashlight.setAnimStep(this.flashlight, Flashlight.getAnimStep(this.flashlight) % 4);
                Flashlight.displayText(this.flashlight, Flashlight.getTexts(this.flashlight)[Flashlight.getAnimStep(this.flashlight)]);
                break;
            }
            // Spin: every 45 ms the shared screenMatrix turns a further strobeSpeed * 7 degrees
            // around centerX, centerY and is reapplied to the image view; speed 3 gives 21 degrees
            // a tick, and speed 0 leaves the image still.
            case 8: {
                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, 45L);
                flashlight.screenMatrix.postRotate(Flashlight.getStrobeSpeed(this.flashlight) * 7, flashlight.centerX, flashlight.centerY);
                Flashlight.getImageView(this.flashlight).setImageMatrix(flashlight.screenMatrix);
                break;
            }
            // Marquee: each tick, marqueeDelays[strobeSpeed] apart, scrolls the current text
            // view's content left by marqueeSteps[strobeSpeed] dp.
            case 9: {
                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, Flashlight.getMarqueeDelays()[Flashlight.getStrobeSpeed(this.flashlight)]);
                TextView mTv = (TextView) Flashlight.getTextSwitcher(this.flashlight).getCurrentView();
                // The first line's width is measured once, when a layout exists and no width is
                // stored yet; 0 means not yet measured, so ticks before layout only reschedule.
                if (mTv.getLayout() != null && Flashlight.getTextWidth(this.flashlight) == 0) {
                    Flashlight.setTextWidth(this.flashlight, (int) mTv.getLayout().getLineWidth(0));
                }
                if (Flashlight.getTextWidth(this.flashlight) != 0) {
                    // Once the scroll passes the text's width, it jumps to -width so the text
                    // comes back in from the right; with a width of 400, a scrollX of 401 becomes
                    // -400.
                    if (mTv.getScrollX() > Flashlight.getTextWidth(this.flashlight)) {
                        mTv.scrollTo(-Flashlight.getTextWidth(this.flashlight), 0);
                    } else {
                        // The dp step is converted to pixels for this screen and then cut to an
                        // int; 4 dp at density 2.0 gives 8 px.
                        mTv.scrollBy((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Flashlight.getMarqueeSteps()[Flashlight.getStrobeSpeed(this.flashlight)], flashlight.getResources().getDisplayMetrics()), 0);
                    }
                }
                break;
            }
            // Candle pulse: animScale bounces between 1.0 and 1.06 in steps of 0.005, about 12
            // frames each way, and a fresh candle bitmap is rendered at that scale every 120 ms
            // regardless of strobe speed.
            case 10: {
                if (Flashlight.isReversing(this.flashlight)) {
                    Flashlight.setAnimScale(this.flashlight, Flashlight.getAnimScale(this.flashlight) - 0.005f);
                    if (Flashlight.getAnimScale(this.flashlight) < 1.0f) {
                        Flashlight.setAnimScale(this.flashlight, 1.0f);
                        Flashlight.setReversing(this.flashlight, false);
                    }
                } else {
                    Flashlight.setAnimScale(this.flashlight, Flashlight.getAnimScale(this.flashlight) + 0.005f);
                    if (Flashlight.getAnimScale(this.flashlight) > 1.06f) {
                        Flashlight.setAnimScale(this.flashlight, 1.06f);
                        Flashlight.setReversing(this.flashlight, true);
                    }
                }
                Flashlight.getImageView(this.flashlight).setImageBitmap(Flashlight.renderCandle(this.flashlight, Flashlight.getAnimScale(this.flashlight)));
                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, 120L);
                break;
            }
            case 11: {
                // Degrees per tick are half the strobe speed, e.g. 2 at speed 4, and negated while
                // reversing.
                float rotation = Flashlight.getStrobeSpeed(this.flashlight) / 2f;

                // 30틱마다 회전 방향과 색상을 무작위로 바꾼다.
                Flashlight.setAnimCount(this.flashlight, Flashlight.getAnimCount(this.flashlight) + 1);
                if(Flashlight.isReversing(this.flashlight)) {
                    rotation *= -1;
                }

                // The count passes 30 only on the 31st tick after a reset, so a change comes every
                // 31 ticks, about 2.3 s at 75 ms; the direction drawn here applies from the next
                // tick, because this tick's rotation is already set.
                if (Flashlight.getAnimCount(this.flashlight) > 30) {
                    Flashlight.setAnimCount(this.flashlight, 0);
                    Flashlight.setReversing(this.flashlight, Flashlight.getRandom(this.flashlight).nextBoolean());
                    // nextInt picks any index from 0 to length - 1, so the same color can be
                    // picked again.
                    int tmpIndex = Flashlight.getRandom(this.flashlight).nextInt(Flashlight.getColorPresets().length);
                    this.flashlight.applyColor(Flashlight.getColorPresets()[tmpIndex]);
                }

                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, 75L);
                flashlight.screenMatrix.postRotate(rotation, flashlight.centerX, flashlight.centerY);
                Flashlight.getImageView(this.flashlight).setImageMatrix(flashlight.screenMatrix);
                break;
            }
            // Heart frame: a new bitmap is rendered each tick with a delay of 120 - strobeSpeed *
            // 10 ms, e.g. 80 ms at speed 4, so a higher speed beats faster.
            case 12: {
                Flashlight.getImageView(this.flashlight).setImageBitmap(Flashlight.renderHeart(this.flashlight));
                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, 120 - Flashlight.getStrobeSpeed(this.flashlight) * 10);
                break;
            }
            // Same timing as the heart effect, rendering the love bitmap instead.
            case 13: {
                Flashlight.getImageView(this.flashlight).setImageBitmap(Flashlight.renderLove(this.flashlight));
                Flashlight.getHandler(this.flashlight).postDelayed(flashlight.modeAnimation, 120 - Flashlight.getStrobeSpeed(this.flashlight) * 10);
                break;
            }
            // Effects without a case, 4, 20 and 21 among them, post nothing, so the chain stops
            // here.
            default:
                break;
        }
    }
}
