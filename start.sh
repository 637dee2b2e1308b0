#!/usr/bin/env bash
# Starts an activity of the app under Robolectric as the launcher would:
#   bash start.sh [activity class] [seconds to settle] [texts to click, comma-separated;
#   back = Back, =text types into the text field, @N clicks the Nth image on screen]
#   [extras, comma-separated key=value]   (default com.lormevo.MingStore, 3)
# Prints the texts on screen and writes the window to 002_com/target/screen.png.
# Host names reach this machine through 002_com/hosts (-Djdk.net.hosts.file).
# Build first: mvn -q install -DskipTests
set -e
cd "$(dirname "$0")/002_com"
mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false \
  -Dactivity="${1:-com.lormevo.MingStore}" -Dsettle="${2:-3}" -Dclicks="${3:-}" -Dextras="${4:-}" -DtrimStackTrace=false
