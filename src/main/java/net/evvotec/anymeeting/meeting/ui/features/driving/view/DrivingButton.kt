/*
 * Driving-mode mic button: a toggle image over a Lottie wave background. Setting isMicMuted or
 * isTalking re-runs updateState, which picks the wave speed, scale and button background. A long
 * press while muted notifies the listener and then watches for the finger release.
 */
package net.evvotec.anymeeting.meeting.ui.features.driving.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.airbnb.lottie.LottieAnimationView
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.databinding.ViewDrivingButtonBinding

class DrivingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

  /**
   * Stays null until setListener is called, and until then the callbacks are skipped.
   */
  private var listener: DrivingButtonListener? = null

  /**
   * Java callers see the setter as setIsMicMuted.
   */
  @set:JvmName("setIsMicMuted")
  var isMicMuted = false
    set(value) {
      field = value
      updateState()
    }

  var isTalking = false
    set(value) {
      field = value
      updateState()
    }

  val binding = ViewDrivingButtonBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    // Keeps the button clickable
    binding.toggleMicButton.setOnClickListener { }
    // Acts only when muted and returns true so the press is consumed. The release callback removes
    // itself, then reports onFingerReleased only if the mic was unmuted in the meantime.
    binding.toggleMicButton.setOnLongClickListener {
      if (isMicMuted) {
        listener?.onMuteLongPress()
        it.setOnTouchListener(
            ReleaseFingerListener {
              it.setOnTouchListener(null)
              if (!isMicMuted) {
                listener?.onFingerReleased()
              }
            }
        )
      }
      return@setOnLongClickListener true
    }
  }

  fun setListener(listener: DrivingButtonListener) {
    this.listener = listener
  }

  /**
   * Muted stops the wave and shrinks it to 0.5. Talking plays at 1.5x speed and full scale. Idle
   * plays at 0.3x speed and 0.95 scale. The animation restarts only if it is not already running,
   * so talking and idle switch speeds without restarting.
   */
  private fun updateState() {
    val waveBackground = binding.waveBackground
    if (isMicMuted) {
      waveBackground.cancelAnimation()
      waveBackground.scaleAnimation(0.5f)
    } else if (isTalking) {
      if (waveBackground.isAnimating.not()) {
        waveBackground.setAnimation(R.raw.enabled_driving_mode_button)
        waveBackground.playAnimation()
      }
      waveBackground.setSpeed(1.5f)
      waveBackground.scaleAnimation(1.0f)
    } else {
      if (waveBackground.isAnimating.not()) {
        waveBackground.setAnimation(R.raw.enabled_driving_mode_button)
        waveBackground.playAnimation()
      }
      waveBackground.setSpeed(0.3f)
      waveBackground.scaleAnimation(0.95f)
    }

    binding.toggleMicButton.setBackgroundResource(
        if (isMicMuted) {
          R.drawable.bg_driving_disabled_button_circle
        } else {
          R.drawable.bg_driving_enabled_button_circle
        }
    )
  }

  /**
   * Animates from the current scale to toScale, slowing near the end.
   */
  private fun LottieAnimationView.scaleAnimation(toScale: Float) {
    animate().apply {
      scaleX(toScale)
      scaleY(toScale)
      interpolator = DecelerateInterpolator()
      start()
    }
  }

  fun setCanUnmuteState(canUnmute: Boolean) {
    // A disabled button receives no clicks or long presses.
    binding.toggleMicButton.isEnabled = canUnmute
  }

  fun setIcon(@DrawableRes icon: Int) {
    binding.toggleMicButton.setImageResource(icon)
  }

}
