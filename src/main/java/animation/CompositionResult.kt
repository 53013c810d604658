package animation

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieResult

/** The result of parsing an animation: its value, or the exception that stopped it. */
typealias CompositionResult = LottieResult<LottieComposition>
