// Stand-in for klib's SemVer: java-semver's Version.
package klib.types

typealias SemVer = com.github.zafarkhaja.semver.Version
