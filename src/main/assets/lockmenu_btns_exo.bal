{"variant":{"width":320,"height":480},
 "views":[
  {"name":"hora_btn","type":"Button","left":50,"top":180,"width":220,"height":44,"text":"Set time"},
  {"name":"fwupdate_btn","type":"Button","left":60,"top":235,"width":200,"height":44,"text":"Firmware version"}
 ]}
