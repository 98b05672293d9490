@file:JvmName("LazyLoggerProvider")

package net.evvotec.sipdata.utils.log

import android.content.Context

/**
 * Loggers made on first use, so that a class can declare its logger before [LoggerFactory] is
 * initialized. With a [Context] the factory initializes itself when nothing did it before.
 * A logger made for a class carries that class's name as its tag.
 */
fun lazyLogger(software: AppSoftwareLevel, feature: AppFeature): Lazy<Logger> =
    lazy { LoggerFactory.createLogger(software, feature) }

fun lazyLogger(classWithTag: Any, software: AppSoftwareLevel, feature: AppFeature): Lazy<Logger> =
    lazy { LoggerFactory.createLogger(software, feature).withTagOf(classWithTag) }

fun lazyLogger(context: Context, software: AppSoftwareLevel, feature: AppFeature): Lazy<Logger> =
    lazy { LoggerFactory.getOrCreateLogger(context, software, feature).withTagOf(context) }

fun lazyLogger(
    classWithTag: Any,
    context: Context,
    software: AppSoftwareLevel,
    feature: AppFeature
): Lazy<Logger> =
    lazy { LoggerFactory.getOrCreateLogger(context, software, feature).withTagOf(classWithTag) }

private fun Logger.withTagOf(classWithTag: Any): Logger = apply {
    setAppTag("[${classWithTag.javaClass.simpleName}]")
}

// Other names under which the classes ask for the same lazy logger.

fun createLogger(software: AppSoftwareLevel, feature: AppFeature) = lazyLogger(software, feature)

fun createLogger(classWithTag: Any, software: AppSoftwareLevel, feature: AppFeature) =
    lazyLogger(classWithTag, software, feature)

fun createLogger(context: Context, software: AppSoftwareLevel, feature: AppFeature) =
    lazyLogger(context, software, feature)

fun createLazyLogger(software: AppSoftwareLevel, feature: AppFeature) = lazyLogger(software, feature)

fun createLoggerLazy(software: AppSoftwareLevel, feature: AppFeature) = lazyLogger(software, feature)

fun createLoggerFor(classWithTag: Any, context: Context, software: AppSoftwareLevel, feature: AppFeature) =
    lazyLogger(classWithTag, context, software, feature)

fun createSupportLogger(classWithTag: Any, software: AppSoftwareLevel, feature: AppFeature) =
    lazyLogger(classWithTag, software, feature)

fun createSessionLogger(software: AppSoftwareLevel, feature: AppFeature) = lazyLogger(software, feature)

fun supportLogger(software: AppSoftwareLevel, feature: AppFeature) = lazyLogger(software, feature)

fun supportLazy(software: AppSoftwareLevel, feature: AppFeature) = lazyLogger(software, feature)

fun support(software: AppSoftwareLevel, feature: AppFeature) = lazyLogger(software, feature)

fun loggerFor(software: AppSoftwareLevel, feature: AppFeature) = lazyLogger(software, feature)

fun logger(software: AppSoftwareLevel, feature: AppFeature) = lazyLogger(software, feature)

fun getLogger(subjectDataSource: AppSoftwareLevel, featureName: AppFeature) =
    lazyLogger(subjectDataSource, featureName)

fun userLogger(software: AppSoftwareLevel, feature: AppFeature) = lazyLogger(software, feature)

fun injectLogger(software: AppSoftwareLevel, feature: AppFeature) = lazyLogger(software, feature)

// Message built only when the line is written: `logger trace { "..." }`.

infix fun ILogger.trace(message: () -> Any) = trace(message(), null)

infix fun ILogger.fatal(message: () -> Any) = fatal(message(), null)

infix fun ILogger.error(message: () -> Any) = errorWithMessage(null, message(), null)

fun ILogger.errorWithMessage(throwable: Throwable?, message: () -> Any) =
    errorWithMessage(throwable, message(), null)
