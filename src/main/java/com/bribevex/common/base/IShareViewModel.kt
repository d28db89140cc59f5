package com.bribevex.common.base

/**
 * Marks a ViewModel that BaseVmFragment scopes to the activity, so sibling fragments share it.
 */
interface IShareViewModel
