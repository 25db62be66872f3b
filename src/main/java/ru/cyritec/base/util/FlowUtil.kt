/*
 * Combines several flows element by element through chained kotlinx zip calls, carrying earlier
 * values in nested pairs or growing lists until the caller's transform runs. Output stops once the
 * shortest source completes. A separate ticker emits Unit after each fixed delay.
 */
package ru.cyritec.base.util

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.zip

fun <T, T2, Y> flowZip(
    arg1: Flow<T>,
    arg2: Flow<T2>,
    transform: suspend (T, T2) -> Y
): Flow<Y> {
    return arg1.zip(arg2) { first, second -> transform(first, second) }
}

fun <T, T2, T3, Y> flowZip(
    arg1: Flow<T>,
    arg2: Flow<T2>,
    arg3: Flow<T3>,
    transform: suspend (T, T2, T3) -> Y
): Flow<Y> =
    arg1.zip(arg2) { f, s ->
        f to s
    }.zip(arg3) { f, c ->
        transform(f.first, f.second, c)
    }

fun <T, T2, T3, T4, Y> flowZip(
    arg1: Flow<T>,
    arg2: Flow<T2>,
    arg3: Flow<T3>,
    arg4: Flow<T4>,
    transform: suspend (T, T2, T3, T4) -> Y
): Flow<Y> =
    arg1.zip(arg2) { f, s ->
        f to s
    }.zip(arg3) { f, d ->
        f to d
    }.zip(arg4) { f, z ->
        transform(f.first.first, f.first.second, f.second, z)
    }

// Emits Unit every repeatMillis while the collecting job is active.
fun <T> Flow<T>.interval(repeatMillis: Long): Flow<Unit> = flow {
    while (true) {
        // With no Job in the context the check fails, so the flow ends without emitting; the
        // receiver flow is never collected.
        if (coroutineContext[Job]?.isActive != true) return@flow
        emit(Unit)
        delay(repeatMillis)
    }
}

fun <T, R> zip(flows: List<Flow<T>>, transform: suspend (List<T>) -> R): Flow<R> {
    return when (flows.size) {
        // An empty list throws IllegalStateException.
        0 -> error("No flows")
        1 -> flows[0].map { transform(listOf(it)) }
        2 -> flows[0].zip(flows[1]) { arg0, arg1 -> transform(listOf(arg0, arg1)) }
        else -> {
            // For three flows the fold builds [a, b], then [a, b, c].
            flows.drop(2).fold(
                initial = flows[0].zip(flows[1]) { arg0, arg1 -> listOf(arg0, arg1) },
                operation = { acc: Flow<List<T>>, flow: Flow<T> ->
                    acc.zip(flow) { args, arg -> args + arg }
                }
            ).map(transform)
        }
    }
}
