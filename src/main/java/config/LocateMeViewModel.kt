package config

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the main screen and the map screens it holds: true once the user asked to be located. */
class LocateMeViewModel : ViewModel() {
    val locateMeResult = MutableLiveData<Boolean>()
}
