/*
 * Declares an empty package-private class with no members.
 */
package com.zenribex.perval.module.olstar.contract.listing;

class ContractPlaceholder {
}
