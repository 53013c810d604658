package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/** Extra values passed to a view model factory. */
typealias Extras = CreationExtras
