package live

import androidx.lifecycle.MutableLiveData

/**
 * LiveData of a request's result, with the request's failure beside it in [error].
 */
class ResultLiveData : MutableLiveData<Any?>() {

    val error = MutableLiveData<Throwable>()

    fun postError(e: Throwable) {
        error.postValue(e)
    }
}
