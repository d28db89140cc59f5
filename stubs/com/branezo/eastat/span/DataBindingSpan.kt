// Replacement of the unserved @-mention span library: marks a span whose text the delete key removes as one piece.
package com.branezo.eastat.span

/** A span bound to data (e.g. a mentioned user): KeyCodeDeleteHelper deletes its text whole. */
interface DataBindingSpan
