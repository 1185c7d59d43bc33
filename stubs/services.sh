#!/usr/bin/env bash
# Starts, when not yet running, what the library talks to on this machine:
#   memcached  127.0.0.1:11211  (Debian package memcached, installed when missing)
#   etcd       127.0.0.1:2379   (Debian package etcd-server, v2 API on, installed when missing)
#   the platform stand-in 127.0.0.1:18090: WireMock standalone answering from stubs/platform/
# Logs and data go to ${GXZC_RUN:-/tmp/gxzc-services}.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
run=${GXZC_RUN:-/tmp/gxzc-services}
mkdir -p "$run"

up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_up() {
  for _ in $(seq 1 150); do up "$1" && return 0; sleep 0.2; done
  echo "services.sh: nothing answers on 127.0.0.1:$1, see $run" >&2
  return 1
}

missing=()
command -v memcached >/dev/null || missing+=(memcached)
command -v etcd >/dev/null || missing+=(etcd-server)
if [ ${#missing[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}" >"$run/apt.log"
fi

if ! up 11211; then
  memcached -u "$(id -un)" -l 127.0.0.1 -p 11211 -d
  wait_up 11211
fi

if ! up 2379; then
  [ "$(uname -m)" = aarch64 ] && export ETCD_UNSUPPORTED_ARCH=arm64
  nohup etcd --enable-v2=true --data-dir "$run/etcd" \
    --listen-client-urls http://127.0.0.1:2379 --advertise-client-urls http://127.0.0.1:2379 \
    --listen-peer-urls http://127.0.0.1:2380 --initial-advertise-peer-urls http://127.0.0.1:2380 \
    --initial-cluster default=http://127.0.0.1:2380 >"$run/etcd.log" 2>&1 &
  wait_up 2379
fi

if ! up 18090; then
  jar="$run/wiremock-standalone-3.13.2.jar"
  [ -f "$jar" ] || mvn -B -q dependency:copy -Dartifact=org.wiremock:wiremock-standalone:3.13.2 -DoutputDirectory="$run"
  nohup java -jar "$jar" --bind-address 127.0.0.1 --port 18090 --root-dir "$here/platform" \
    --disable-banner >"$run/platform.log" 2>&1 &
  wait_up 18090
fi
echo "memcached 127.0.0.1:11211, etcd 127.0.0.1:2379, platform stand-in 127.0.0.1:18090"
