/*
 * Gathers small helpers that each do one fixed step. They register names and OIDs on a Bouncy
 * Castle ConfigurableProvider while building keys or values in a StringBuilder. They also do
 * add-and-rotate arithmetic on 32-bit words, BigInteger reduction, URI path extension, RxJava
 * observe-on wrapping, Kotlin null and arity checks, and string formatting. The object declares no
 * fields, and the builders, buffers and providers passed in are changed in place. Several builder
 * helpers register the text built so far and then return a new builder, so calls can be chained
 * one registration after another.
 */
package app.crypto

import android.net.Uri

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.internal.util.ExceptionHelper

import java.io.IOException
import java.lang.reflect.Type
import java.math.BigInteger
import java.util.Locale

import kotlin.jvm.internal.FunctionImpl
import kotlin.jvm.internal.Intrinsics

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.digests.MD4Digest
import org.bouncycastle.crypto.digests.MD5Digest
import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.bouncycastle.crypto.digests.RIPEMD320Digest
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.reactivestreams.Subscriber
import org.xmlpull.mxp1.MXParser

object CryptoHelpers {

    /**
     * Passes shortName, oid and the joined string aPrefix + oidName to the provider's
     * three-argument addAlgorithm.
     */
    fun addOidAlgorithm(aPrefix: String, oidName: String, provider: ConfigurableProvider, shortName: String, oid: ASN1ObjectIdentifier) {
        provider.addAlgorithm(shortName, oid, aPrefix + oidName)
    }

    /**
     * The registered value is everything result holds after the two appends, not just the two
     * names, and result keeps them for the caller.
     */
    fun appendAndAddAlgorithm(result: StringBuilder, cipherName: String, modeName: String, provider: ConfigurableProvider, oid: String) {
        result.append(cipherName).append(modeName)
        provider.addAlgorithm(oid, result.toString())
    }

    /**
     * The key is the whole builder content after the OID's string form is appended, so any prefix
     * already in result becomes part of the key; name is the value.
     */
    fun appendOidAndAddAlgorithm(result: StringBuilder, oid: ASN1ObjectIdentifier, provider: ConfigurableProvider, name: String) {
        result.append(oid)
        provider.addAlgorithm(result.toString(), name)
    }

    /**
     * Registers the same way as appendOidAndAddAlgorithm, then returns a new builder holding only
     * suffix; the old result still ends with the OID.
     */
    fun appendOidAddAlgorithmNewBuilder(result: StringBuilder, oid: ASN1ObjectIdentifier, provider: ConfigurableProvider, name: String, suffix: String): StringBuilder {
        result.append(oid)
        provider.addAlgorithm(result.toString(), name)
        return StringBuilder().append(suffix)
    }

    /**
     * Adds the three words with 32-bit wraparound, then rotates the sum left by i bits; rotateLeft
     * uses only the low five bits of i, so i = 33 rotates by 1.
     */
    fun md4Step(v1: Int, v2: Int, v3: Int, md4: MD4Digest, i: Int): Int {
        return Integer.rotateLeft(v1 + v2 + v3, i)
    }

    fun md5Step(v1: Int, v2: Int, v3: Int, md5: MD5Digest, i: Int, offset: Int): Int {
        // offset is added after the rotation, so it is not part of the value rotated; it also
        // wraps on overflow.
        return (Integer.rotateLeft(v1 + v2 + v3, i) + offset)
    }

    /**
     * Computes rotl(a + v + o, i) + offset in Int arithmetic, wrapping on overflow; for a =
     * 0x40000000, v = o = 0, i = 2, offset = 1, the rotation moves bit 30 round to bit 0 and the
     * result is 2.
     */
    fun ripemd160Step(a: Int, v: Int, o: Int, ripemd160Digest: RIPEMD160Digest, i: Int, offset: Int): Int {
        return (Integer.rotateLeft(a + v + o, i) + offset)
    }

    fun ripemd320Step(a: Int, v: Int, o: Int, ripemd320Digest: RIPEMD320Digest, i: Int, offset: Int): Int {
        return (Integer.rotateLeft(a + v + o, i) + offset)
    }

    /**
     * Two-input form of the same step: rotl(a + v, i) + offset.
     */
    fun ripemd160ShortStep(a: Int, v: Int, ripemd160Digest: RIPEMD160Digest, i: Int, offset: Int): Int {
        return (Integer.rotateLeft(a + v, i) + offset)
    }

    fun ripemd320ShortStep(a: Int, v: Int, ripemd320Digest: RIPEMD320Digest, i: Int, offset: Int): Int {
        return (Integer.rotateLeft(a + v, i) + offset)
    }

    /**
     * BigInteger.mod returns a value in 0 until bi and throws ArithmeticException when bi is zero
     * or negative, so intBI = -7, bi = 3 gives 2; toInt keeps the value exact only while bi is at
     * most 2^31.
     */
    fun modToInt(bi: Long, intBI: BigInteger): Int {
        return intBI.mod(BigInteger.valueOf(bi)).toInt()
    }

    /**
     * Builds a new Uri and leaves uri unchanged; appendPath encodes the segment, so a slash inside
     * it does not add another path level.
     */
    fun appendPathSegment(uri: Uri, segment: String): Uri {
        return uri.buildUpon().appendPath(segment).build()
    }

    /**
     * The returned operator subscribes to upstream and delivers its completion or error on
     * scheduler.
     */
    fun completableObserveOn(source: Completable, upstream: Completable, scheduler: Scheduler): CompletableObserveOn {
        return CompletableObserveOn(upstream, scheduler)
    }

    /**
     * The returned operator re-emits upstream's success value or error on scheduler.
     */
    @JvmStatic
    fun <T> observeOnSingle(source: Single<T>, upstream: Single<T>, scheduler: Scheduler): SingleObserveOn<T> {
        return SingleObserveOn(upstream, scheduler)
    }

    // Null-checks the function and an argument under the given names, then invokes the function on value.
    @JvmStatic
    fun invokeChecked(function: (Any?) -> Any?, functionName: String, argument: Any?, argumentName: String, value: Any?): Any? {
        // A null function or argument throws here, before function is invoked.
        Intrinsics.checkNotNullParameter(function, functionName)
        Intrinsics.checkNotNullParameter(argument, argumentName)
        return function.invoke(value)
    }

    /**
     * Returns the whole buffer, so anything appended to it earlier is part of the result.
     */
    fun appendPrintable(c: Char, buffer: StringBuffer): String {
        buffer.append(Printer.printableChar(c))
        return buffer.toString()
    }

    /**
     * A null message is appended as the text "null".
     */
    fun appendMessage(e: IOException, builder: StringBuilder): String {
        builder.append(e.message)
        return builder.toString()
    }

    /**
     * Uses the runtime class's binary name, so a nested class appears as Outer$Inner.
     */
    fun prefixClassName(o: Any, prefix: String): String {
        return prefix + o.javaClass.name
    }

    /**
     * Uses the default locale rather than a fixed one, so results can vary with the device setting
     * (under Turkish, "I" becomes a dotless i); localeName and resultName only label the
     * null-check failures.
     */
    fun lowercaseWithChecks(localeName: String, text: String, resultName: String): String {
        val locale = Locale.getDefault()
        Intrinsics.checkNotNullExpressionValue(locale, localeName)
        val lower = text.lowercase(locale)
        Intrinsics.checkNotNullExpressionValue(lower, resultName)
        return lower
    }

    fun appendType(prefix: String, type: Type): String {
        return StringBuilder(prefix).append(type).toString()
    }

    fun wrapOid(prefix: String, oid: ASN1ObjectIdentifier, suffix: String): String {
        return StringBuilder(prefix).append(oid).append(suffix).toString()
    }

    fun prefixParametersClassName(parameters: CipherParameters, prefix: String): String {
        return prefix + parameters.javaClass.name
    }

    /**
     * The key maps to the whole builder content after both names are appended; the returned
     * builder is empty.
     */
    fun appendAndAddAlgorithmNewBuilder(result: StringBuilder, cipherName: String, modeName: String, provider: ConfigurableProvider, key: String): StringBuilder {
        result.append(cipherName)
        result.append(modeName)
        provider.addAlgorithm(key, result.toString())
        return StringBuilder()
    }

    /**
     * The key is result's content with name appended; the returned builder starts with next.
     */
    fun appendNameAddAlgorithmNewBuilder(result: StringBuilder, name: String, provider: ConfigurableProvider, value: String, next: String): StringBuilder {
        result.append(name)
        provider.addAlgorithm(result.toString(), value)
        return StringBuilder(next)
    }

    fun appendOidAddAlgorithmStartNext(result: StringBuilder, oid: ASN1ObjectIdentifier, provider: ConfigurableProvider, name: String, next: String): StringBuilder {
        result.append(oid)
        provider.addAlgorithm(result.toString(), name)
        return StringBuilder(next)
    }

    /**
     * Registers key and value directly, with no builder involved, then starts a new builder
     * holding next.
     */
    fun addAlgorithmNewBuilder(provider: ConfigurableProvider, key: String, value: String, next: String): StringBuilder {
        provider.addAlgorithm(key, value)
        return StringBuilder(next)
    }

    @Suppress("DEPRECATION_ERROR")
    fun unsupportedOperation(impl: FunctionImpl, arity: Int): UnsupportedOperationException {
        // check throws IllegalStateException when the arities differ; for example, expecting 2
        // from a one-argument function reports expected 2, actual 1.
        check(impl.arity == arity) { "Wrong function arity, expected: $arity, actual: ${impl.arity}" }
        // the arity check runs before the exception is built; the exception carries no message.
        return UnsupportedOperationException()
    }

    /**
     * How often producer may run depends on mode: SYNCHRONIZED locks, PUBLICATION may run it on
     * several threads but keeps the first result, and NONE adds no guard.
     */
    fun <T> lazyFromProducer(producer: () -> T, mode: LazyThreadSafetyMode): Lazy<T> {
        return lazy(mode) { producer() }
    }

    fun terminateInto(throwable: AtomicThrowable, errors: AtomicThrowable, subscriber: Subscriber<*>) {
        // terminate swaps errors to its terminated state and returns the Throwable it held, which
        // becomes the subscriber's single onError.
        subscriber.onError(ExceptionHelper.terminate<Any>(errors))
    }

    // Null-checks three values, each under its given name.
    fun checkNotNullTriple(first: String?, firstName: String, second: String?, secondName: String, third: String?, thirdName: String) {
        Intrinsics.checkNotNullParameter(first, firstName)
        Intrinsics.checkNotNullParameter(second, secondName)
        Intrinsics.checkNotNullParameter(third, thirdName)
    }

    // MXParser's printable() is protected: reached through a subclass.
    private object Printer : MXParser() {
        /**
         * Exposes the inherited protected printable(char) to appendPrintable.
         */
        fun printableChar(c: Char): String = printable(c)
    }
}
