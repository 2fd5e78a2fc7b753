#!/usr/bin/env bash
# Builds and tests the app from a clean clone: installs what Debian has to provide, then runs Maven.
# usage: ./build.sh [maven options] [goals]   (no goal given: verify; write options as -Dx=y, -Pname)
set -euo pipefail
cd "$(dirname "$0")"

need=()
command -v aapt >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v python3 >/dev/null 2>&1 || need+=(python3)
command -v javap >/dev/null 2>&1 || need+=(openjdk-17-jdk-headless)
command -v mvn >/dev/null 2>&1 || need+=(maven)
if [ ${#need[@]} -gt 0 ]; then
  sudo=""; [ "$(id -u)" -eq 0 ] || sudo=sudo
  $sudo apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq "${need[@]}"
fi

goal=verify
for a in "$@"; do case "$a" in -*) ;; *) goal= ;; esac; done
exec mvn -B "$@" $goal
