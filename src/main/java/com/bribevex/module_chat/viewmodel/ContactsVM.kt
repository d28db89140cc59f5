package com.bribevex.module_chat.viewmodel

import com.bribevex.module_auth.viewmodel.RegViewModel

/**
 * The contacts screen's model is the registration's: it reads the phone's contacts and matches
 * them with the server.
 */
typealias ContactsVM = RegViewModel
