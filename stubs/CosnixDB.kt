// Stand-in for the maker's CosnixDB (not served): the constructor alone.
package com.melnerel.cosnixdb

class CosnixDB(key: String)
