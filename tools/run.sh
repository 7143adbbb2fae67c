#!/bin/sh
# Builds the app and runs it under Robolectric.
#   tools/run.sh test    builds and runs the tests
#   tools/run.sh start   builds and starts the app (texts on screen, target/screenshot.png)
# Installs what a new machine lacks: Debian's aapt2 and framework-res.apk; Maven fetches the rest.
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt2 >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=$(command -v sudo >/dev/null 2>&1 && [ "$(id -u)" != 0 ] && echo sudo || true)
  $SUDO apt-get update -qq && $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null
fi
# Robolectric's SDK 35 needs Java 21 or newer.
if [ -z "$JAVA_HOME" ] || ! "$JAVA_HOME/bin/java" -version 2>&1 | grep -qE 'version "(2[1-9]|[3-9][0-9])'; then
  for jdk in /usr/lib/jvm/*; do
    if "$jdk/bin/java" -version 2>&1 | grep -qE 'version "(2[1-9]|[3-9][0-9])'; then JAVA_HOME=$jdk; fi
  done
  export JAVA_HOME
fi
python3 tools/prepare.py
case "$1" in
  test) mvn -B -q test ;;
  start) mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DredirectTestOutput=false ;;
  *) echo "usage: tools/run.sh test|start" >&2; exit 2 ;;
esac
