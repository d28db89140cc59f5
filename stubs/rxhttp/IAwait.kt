// Replacement of the unserved library RxHttp: a request that runs (again) each time it is awaited.
package rxhttp

interface IAwait<T> {
    suspend fun await(): T
}
