{"variant":{"width": 340, "height": 400},
 "views":[
  {"name": "texto", "type": "Label", "left": 10, "top": 10, "width": 320, "height": 90, "halign": "CENTER"},
  {"name": "gifimage", "type": "Custom:com.dalvidex.upkey.gifviewer", "left": 70, "top": 110, "width": 200, "height": 200}
 ]}
